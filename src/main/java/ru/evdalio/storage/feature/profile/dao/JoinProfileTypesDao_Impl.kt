package ru.evdalio.storage.feature.profile.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of JoinProfileTypesDao that Database_Impl builds over its own connection.
 */
class JoinProfileTypesDao_Impl(private val __db: RoomDatabase) : JoinProfileTypesDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
