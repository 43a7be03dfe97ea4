package ru.evdalio.storage.feature.newReceipts.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of ObjectsDao that Database_Impl builds over its own connection.
 */
class ObjectsDao_Impl(private val __db: RoomDatabase) : ObjectsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
