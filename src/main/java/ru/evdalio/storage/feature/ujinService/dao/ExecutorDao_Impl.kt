package ru.evdalio.storage.feature.ujinService.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of ExecutorDao that Database_Impl builds over its own connection.
 */
class ExecutorDao_Impl(private val __db: RoomDatabase) : ExecutorDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
