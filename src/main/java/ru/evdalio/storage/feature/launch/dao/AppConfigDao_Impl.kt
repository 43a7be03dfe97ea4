package ru.evdalio.storage.feature.launch.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of AppConfigDao that Database_Impl builds over its own connection.
 */
class AppConfigDao_Impl(private val __db: RoomDatabase) : AppConfigDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
