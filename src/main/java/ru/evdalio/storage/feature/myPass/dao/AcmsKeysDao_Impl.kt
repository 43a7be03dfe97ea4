package ru.evdalio.storage.feature.myPass.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of AcmsKeysDao that Database_Impl builds over its own connection.
 */
class AcmsKeysDao_Impl(private val __db: RoomDatabase) : AcmsKeysDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
