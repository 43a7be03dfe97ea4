package ru.evdalio.storage.feature.uniserviceReceipts.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of UniserviceReceiptsDao that Database_Impl builds over its own connection.
 */
class UniserviceReceiptsDao_Impl(private val __db: RoomDatabase) : UniserviceReceiptsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
