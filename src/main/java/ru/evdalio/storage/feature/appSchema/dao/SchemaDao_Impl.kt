package ru.evdalio.storage.feature.appSchema.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of SchemaDao that Database_Impl builds over its own connection.
 */
class SchemaDao_Impl(private val __db: RoomDatabase) : SchemaDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
