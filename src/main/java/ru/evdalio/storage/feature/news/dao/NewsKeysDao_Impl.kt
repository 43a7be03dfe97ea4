package ru.evdalio.storage.feature.news.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of NewsKeysDao that Database_Impl builds over its own connection.
 */
class NewsKeysDao_Impl(private val __db: RoomDatabase) : NewsKeysDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
