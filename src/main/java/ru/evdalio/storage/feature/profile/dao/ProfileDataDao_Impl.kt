package ru.evdalio.storage.feature.profile.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of ProfileDataDao that Database_Impl builds over its own connection.
 */
class ProfileDataDao_Impl(private val __db: RoomDatabase) : ProfileDataDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
