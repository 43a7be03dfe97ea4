package ru.evdalio.storage.feature.smartHome.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of SmartHomeDao that Database_Impl builds over its own connection.
 */
class SmartHomeDao_Impl(private val __db: RoomDatabase) : SmartHomeDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
