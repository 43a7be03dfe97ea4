package ru.evdalio.storage.feature.market.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of OffersKeysDao that Database_Impl builds over its own connection.
 */
class OffersKeysDao_Impl(private val __db: RoomDatabase) : OffersKeysDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
