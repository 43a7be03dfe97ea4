package ru.evdalio.storage.feature.myRent.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of MyRentBookingDao that Database_Impl builds over its own connection.
 */
class MyRentBookingDao_Impl(private val __db: RoomDatabase) : MyRentBookingDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
