package ru.evdalio.storage.feature.auth.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of UnregisteredUserDao that Database_Impl builds over its own connection.
 */
class UnregisteredUserDao_Impl(private val __db: RoomDatabase) : UnregisteredUserDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
