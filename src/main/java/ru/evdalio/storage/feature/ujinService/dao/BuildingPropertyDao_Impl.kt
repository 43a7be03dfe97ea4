package ru.evdalio.storage.feature.ujinService.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of BuildingPropertyDao that Database_Impl builds over its own connection.
 */
class BuildingPropertyDao_Impl(private val __db: RoomDatabase) : BuildingPropertyDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
