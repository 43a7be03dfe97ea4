package ru.evdalio.storage.feature.profile.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of ProfileObjectsDao that Database_Impl builds over its own connection.
 */
class ProfileObjectsDao_Impl(private val __db: RoomDatabase) : ProfileObjectsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
