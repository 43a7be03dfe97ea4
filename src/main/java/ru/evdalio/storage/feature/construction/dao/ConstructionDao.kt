package ru.evdalio.storage.feature.construction.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.evdalio.storage.feature.construction.entity.ComplexInfoStorage

/**
 * The construction complexes kept for the complex screen (ComplexInfoStorage.toComplexInfo maps
 * what this returns).
 */
@Dao
interface ConstructionDao {

    /** Stores the complex, replacing the row of the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertComplexInfo(complexInfo: ComplexInfoStorage)

    /** The stored complex of this id, or null. */
    @Query("SELECT * FROM construction_complex_info_storage WHERE id = :id")
    fun getComplexInfo(id: Long): ComplexInfoStorage?
}
