package ru.evdalio.storage.feature.navigation.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of NavigationDao that Database_Impl builds over its own connection.
 */
class NavigationDao_Impl(private val __db: RoomDatabase) : NavigationDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
