package ru.evdalio.storage.feature.smartHome.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of SmartHomeArchiveDao that Database_Impl builds over its own connection.
 */
class SmartHomeArchiveDao_Impl(private val __db: RoomDatabase) : SmartHomeArchiveDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
