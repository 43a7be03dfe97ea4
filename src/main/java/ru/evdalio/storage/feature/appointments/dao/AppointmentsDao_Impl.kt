package ru.evdalio.storage.feature.appointments.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of AppointmentsDao that Database_Impl builds over its own connection.
 */
class AppointmentsDao_Impl(private val __db: RoomDatabase) : AppointmentsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
