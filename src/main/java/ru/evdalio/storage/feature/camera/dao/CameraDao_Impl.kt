package ru.evdalio.storage.feature.camera.dao

import androidx.room.RoomDatabase
import java.util.Collections

/**
 * The implementation of CameraDao that Database_Impl builds over its own connection.
 */
class CameraDao_Impl(private val __db: RoomDatabase) : CameraDao {

    companion object {
        /** No @ProvidedTypeConverter is needed by this DAO. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
