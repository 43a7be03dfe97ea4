package ru.evdalio.storage.feature.market.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of MarketDao that Database_Impl builds over its own connection.
 */
class MarketDao_Impl(private val __db: RoomDatabase) : MarketDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
