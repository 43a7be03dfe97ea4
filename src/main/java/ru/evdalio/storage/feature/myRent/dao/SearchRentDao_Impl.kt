package ru.evdalio.storage.feature.myRent.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of SearchRentDao that Database_Impl builds over its own connection.
 */
class SearchRentDao_Impl(private val __db: RoomDatabase) : SearchRentDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
