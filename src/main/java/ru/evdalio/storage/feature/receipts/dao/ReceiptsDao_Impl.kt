package ru.evdalio.storage.feature.receipts.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of ReceiptsDao that Database_Impl builds over its own connection.
 */
class ReceiptsDao_Impl(private val __db: RoomDatabase) : ReceiptsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
