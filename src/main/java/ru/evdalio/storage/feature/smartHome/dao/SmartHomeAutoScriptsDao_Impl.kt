package ru.evdalio.storage.feature.smartHome.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of SmartHomeAutoScriptsDao that Database_Impl builds over its own connection.
 */
class SmartHomeAutoScriptsDao_Impl(private val __db: RoomDatabase) : SmartHomeAutoScriptsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
