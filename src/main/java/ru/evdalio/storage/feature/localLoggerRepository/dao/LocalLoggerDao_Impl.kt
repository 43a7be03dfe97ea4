package ru.evdalio.storage.feature.localLoggerRepository.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of LocalLoggerDao that Database_Impl builds over its own connection.
 */
class LocalLoggerDao_Impl(private val __db: RoomDatabase) : LocalLoggerDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
