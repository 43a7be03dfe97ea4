package adapters

import androidx.room.RoomDatabase

/**
 * The TypeAdapterHolder that Database_Impl builds once, over its own connection.
 */
class TypeAdapterHolderImpl(private val __db: RoomDatabase) : TypeAdapterHolder
