package ru.evdalio.storage.feature.widgets.stories.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of WidgetStoriesDao that Database_Impl builds over its own connection.
 */
class WidgetStoriesDao_Impl(private val __db: RoomDatabase) : WidgetStoriesDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
