package ru.evdalio.storage.feature.ujinService.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of BuildingsDao that Database_Impl builds over its own connection.
 */
class BuildingsDao_Impl(private val __db: RoomDatabase) : BuildingsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
