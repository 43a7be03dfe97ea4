package ru.evdalio.storage.feature.auth.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of AuthUserUtilDao that Database_Impl builds over its own connection.
 */
class AuthUserUtilDao_Impl(private val __db: RoomDatabase) : AuthUserUtilDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
