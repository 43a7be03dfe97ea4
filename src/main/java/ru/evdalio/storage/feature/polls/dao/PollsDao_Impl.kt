package ru.evdalio.storage.feature.polls.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of PollsDao that Database_Impl builds over its own connection.
 */
class PollsDao_Impl(private val __db: RoomDatabase) : PollsDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
