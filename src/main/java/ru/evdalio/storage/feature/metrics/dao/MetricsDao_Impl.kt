package ru.evdalio.storage.feature.metrics.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of MetricsDao that Database_Impl builds over its own connection.
 */
class MetricsDao_Impl(private val __db: RoomDatabase) : MetricsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
