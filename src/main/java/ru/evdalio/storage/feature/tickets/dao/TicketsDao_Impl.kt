package ru.evdalio.storage.feature.tickets.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of TicketsDao that Database_Impl builds over its own connection.
 */
class TicketsDao_Impl(private val __db: RoomDatabase) : TicketsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
