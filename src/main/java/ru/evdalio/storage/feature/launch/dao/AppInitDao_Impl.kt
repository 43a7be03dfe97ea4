package ru.evdalio.storage.feature.launch.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of AppInitDao that Database_Impl builds over its own connection.
 */
class AppInitDao_Impl(private val __db: RoomDatabase) : AppInitDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
