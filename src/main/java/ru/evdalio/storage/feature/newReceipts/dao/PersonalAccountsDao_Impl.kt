package ru.evdalio.storage.feature.newReceipts.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of PersonalAccountsDao that Database_Impl builds over its own connection.
 */
class PersonalAccountsDao_Impl(private val __db: RoomDatabase) : PersonalAccountsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
