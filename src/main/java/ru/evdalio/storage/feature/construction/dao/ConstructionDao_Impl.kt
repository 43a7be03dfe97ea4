/*
 * Implements ConstructionDao's store and load of one ComplexInfoStorage row over the RoomDatabase
 * it is given. insertComplexInfo hands the entity to an insertion adapter inside a transaction,
 * and getComplexInfo runs a one-argument select and builds the entity from the cursor. Plain
 * fields are bound and read directly, and booleans are stored as 1 or 0. The list and object
 * fields go through one shared ComplexInfoConverters as JSON text, with bindNullable and
 * nullableString carrying null to SQL NULL and back.
 */
package ru.evdalio.storage.feature.construction.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.Collections
import ru.evdalio.storage.feature.construction.entity.ComplexInfoConverters
import ru.evdalio.storage.feature.construction.entity.ComplexInfoStorage

/**
 * The implementation of ConstructionDao that Database_Impl builds over its own connection.
 */
class ConstructionDao_Impl(private val __db: RoomDatabase) : ConstructionDao {

    /**
     * Shared by bind and getComplexInfo, so each field is written and read by the same converter
     * pair.
     */
    private val __complexInfoConverters = ComplexInfoConverters()

    private val __insertionAdapterOfComplexInfoStorage =
        object : EntityInsertionAdapter<ComplexInfoStorage>(__db) {
            // The column list fixes the placeholder positions that bind fills: the Nth name here
            // is bound at index N. A column added to the entity must be added here and in bind at
            // the same place.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `construction_complex_info_storage` (`id`,`realId`,`uid`,`buildProgress`,`viewComplexReadiness`,`imagesUrls`,`title`,`address`,`dateEnd`,`prices`,`description`,`site`,`descriptionMore`,`hasSmartHouse`,`ipoteka`,`action`,`demoFlatUid`,`developerConfig`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Indexes are 1-based. For example, title is the seventh column, so it goes to index
            // 7.
            override fun bind(statement: SupportSQLiteStatement, entity: ComplexInfoStorage) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.realId)
                statement.bindString(3, entity.uid)
                statement.bindDouble(4, entity.buildProgress)
                // Stored as 1 or 0, and getComplexInfo reads any non-zero value as true.
                statement.bindLong(5, if (entity.viewComplexReadiness) 1L else 0L)
                // A null list gives a null converter result and so SQL NULL, while an empty list
                // is stored as the text [].
                bindNullable(statement, 6, __complexInfoConverters.fromStrings(entity.imagesUrls))
                statement.bindString(7, entity.title)
                statement.bindString(8, entity.address)
                statement.bindString(9, entity.dateEnd)
                bindNullable(statement, 10, __complexInfoConverters.fromPrices(entity.prices))
                statement.bindString(11, entity.description)
                statement.bindString(12, entity.site)
                statement.bindString(13, entity.descriptionMore)
                statement.bindLong(14, if (entity.hasSmartHouse) 1L else 0L)
                bindNullable(statement, 15, __complexInfoConverters.fromIpoteka(entity.ipoteka))
                bindNullable(statement, 16, __complexInfoConverters.fromAction(entity.action))
                statement.bindString(17, entity.demoFlatUid)
                bindNullable(
                    statement,
                    18,
                    __complexInfoConverters.fromDeveloperConfig(entity.developerConfig)
                )
            }
        }

    /**
     * The insert runs in its own transaction. If binding or a converter throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally block rolls back,
     * leaving the table unchanged.
     */
    override fun insertComplexInfo(complexInfo: ComplexInfoStorage) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfComplexInfoStorage.insert(complexInfo)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The statement comes from Room's shared pool sized for one argument and must be released
     * after use, which the finally block does.
     */
    override fun getComplexInfo(id: Long): ComplexInfoStorage? {
        val _sql = "SELECT * FROM construction_complex_info_storage WHERE id = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id)
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            // No row for this id gives null. Since id is the primary key, at most one row can
            // match.
            if (!_cursor.moveToFirst()) {
                return null
            }
            // Each column is found by name, so the column order of SELECT * does not matter, but a
            // missing column makes getColumnIndexOrThrow throw. Converted fields pass through
            // nullableString first.
            return ComplexInfoStorage(
                id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                realId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "realId")),
                uid = _cursor.getString(getColumnIndexOrThrow(_cursor, "uid")),
                buildProgress = _cursor.getDouble(getColumnIndexOrThrow(_cursor, "buildProgress")),
                viewComplexReadiness =
                    _cursor.getInt(getColumnIndexOrThrow(_cursor, "viewComplexReadiness")) != 0,
                imagesUrls = __complexInfoConverters.toStrings(
                    nullableString(_cursor, getColumnIndexOrThrow(_cursor, "imagesUrls"))
                ),
                title = _cursor.getString(getColumnIndexOrThrow(_cursor, "title")),
                address = _cursor.getString(getColumnIndexOrThrow(_cursor, "address")),
                dateEnd = _cursor.getString(getColumnIndexOrThrow(_cursor, "dateEnd")),
                prices = __complexInfoConverters.toPrices(
                    nullableString(_cursor, getColumnIndexOrThrow(_cursor, "prices"))
                ),
                description = _cursor.getString(getColumnIndexOrThrow(_cursor, "description")),
                site = _cursor.getString(getColumnIndexOrThrow(_cursor, "site")),
                descriptionMore =
                    _cursor.getString(getColumnIndexOrThrow(_cursor, "descriptionMore")),
                hasSmartHouse = _cursor.getInt(getColumnIndexOrThrow(_cursor, "hasSmartHouse")) != 0,
                ipoteka = __complexInfoConverters.toIpoteka(
                    nullableString(_cursor, getColumnIndexOrThrow(_cursor, "ipoteka"))
                ),
                action = __complexInfoConverters.toAction(
                    nullableString(_cursor, getColumnIndexOrThrow(_cursor, "action"))
                ),
                demoFlatUid = _cursor.getString(getColumnIndexOrThrow(_cursor, "demoFlatUid")),
                developerConfig = __complexInfoConverters.toDeveloperConfig(
                    nullableString(_cursor, getColumnIndexOrThrow(_cursor, "developerConfig"))
                ),
            )
        } finally {
            // Runs on both the return and the throw paths, so a failed mapping still closes the
            // cursor and returns the statement to the pool.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * bindString takes only non-null text, so a null converter result is bound as NULL instead.
     */
    private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) {
            statement.bindNull(index)
        } else {
            statement.bindString(index, value)
        }
    }

    /**
     * Checks isNull before reading, so a NULL column reaches the to* converter as null rather than
     * going through getString.
     */
    private fun nullableString(cursor: android.database.Cursor, index: Int): String? =
        if (cursor.isNull(index)) null else cursor.getString(index)

    companion object {
        /** ComplexInfoConverters is built here, so no @ProvidedTypeConverter is needed. */
        @JvmStatic
        fun getRequiredConverters(): MutableList<Class<*>> = Collections.emptyList()
    }
}
