package ru.evdalio.storage.feature.bms.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of ManagementCompanyDao that Database_Impl builds over its own connection.
 */
class ManagementCompanyDao_Impl(private val __db: RoomDatabase) : ManagementCompanyDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
