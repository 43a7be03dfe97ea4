package ru.evdalio.storage.feature.push.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of PushTokenDao that Database_Impl builds over its own connection.
 */
class PushTokenDao_Impl(private val __db: RoomDatabase) : PushTokenDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
