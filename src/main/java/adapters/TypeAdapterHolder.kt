package adapters

import androidx.room.Dao

/**
 * The database's holder of shared adapters, listed beside the DAOs (Database.typeAdapterHolder()).
 * Nothing in the app reads through it yet, so it declares no members.
 */
@Dao
interface TypeAdapterHolder
