package ru.evdalio.storage.feature.ujinService.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of InspectionsDao that Database_Impl builds over its own connection.
 */
class InspectionsDao_Impl(private val __db: RoomDatabase) : InspectionsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
