package ru.evdalio.storage.feature.counters.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of CounterDao that Database_Impl builds over its own connection.
 */
class CounterDao_Impl(private val __db: RoomDatabase) : CounterDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
