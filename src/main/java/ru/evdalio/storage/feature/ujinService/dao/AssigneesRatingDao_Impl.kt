package ru.evdalio.storage.feature.ujinService.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of AssigneesRatingDao that Database_Impl builds over its own connection.
 */
class AssigneesRatingDao_Impl(private val __db: RoomDatabase) : AssigneesRatingDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
