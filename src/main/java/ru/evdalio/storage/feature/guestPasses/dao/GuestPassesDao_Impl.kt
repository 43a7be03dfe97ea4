package ru.evdalio.storage.feature.guestPasses.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of GuestPassesDao that Database_Impl builds over its own connection.
 */
class GuestPassesDao_Impl(private val __db: RoomDatabase) : GuestPassesDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
