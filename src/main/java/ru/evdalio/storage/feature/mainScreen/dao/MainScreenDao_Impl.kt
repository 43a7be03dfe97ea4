package ru.evdalio.storage.feature.mainScreen.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of MainScreenDao that Database_Impl builds over its own connection.
 */
class MainScreenDao_Impl(private val __db: RoomDatabase) : MainScreenDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
