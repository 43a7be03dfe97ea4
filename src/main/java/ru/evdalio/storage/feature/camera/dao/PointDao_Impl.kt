package ru.evdalio.storage.feature.camera.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of PointDao that Database_Impl builds over its own connection.
 */
class PointDao_Impl(private val __db: RoomDatabase) : PointDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
