/*
 * Builds the app's Room Database on a file named app.db. It stores a ComplexInfoStorage holding
 * lists, a price entry, an action and null fields, reads it back equal, then wipes all tables and
 * checks the row is gone. Main-thread queries are allowed so the DAO calls run directly on the
 * test thread. The database is closed in finally, so a failed assertion still releases it.
 */
package ru.evdalio.storage

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.storage.feature.construction.entity.ComplexActionStorage
import ru.evdalio.storage.feature.construction.entity.ComplexInfoStorage
import ru.evdalio.storage.feature.construction.entity.ComplexPriceStorage

/** The app database built by Room over a real file: a DAO write read back, then the logout wipe. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    @Test
    fun storesReadsBackAndClearsAllTables() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = Room.databaseBuilder(context, Database::class.java, "app.db")
            .allowMainThreadQueries()
            .build()
        try {
            // Database_Impl is the class Room generates, so the builder produced the generated
            // implementation.
            assertTrue(db is Database_Impl)
            val complex = ComplexInfoStorage(
                id = 7, realId = 70, uid = "c-7", buildProgress = 0.45, viewComplexReadiness = true,
                imagesUrls = listOf("a.png", "b.png"), title = "North", address = "1 Main St",
                dateEnd = "2027-06", prices = listOf(ComplexPriceStorage("1-room", "12", "from 5M", "flat")),
                description = "short", site = "site", descriptionMore = "long", hasSmartHouse = false,
                ipoteka = null, action = ComplexActionStorage("call", "Call us", "+100"),
                demoFlatUid = "d-1", developerConfig = null,
            )
            db.constructionDao().insertComplexInfo(complex)
            // The object read back must equal the one written, so its lists, its nested price and
            // action, and its nulls must all survive storage.
            assertEquals(complex, db.constructionDao().getComplexInfo(7))
            // The opened file's schema version must match the version declared for Database, so
            // raising that version means changing this number.
            assertEquals(125, db.openHelper.writableDatabase.version)

            db.clearAllTables()
            // After the wipe, reading the same id gives null.
            assertNull(db.constructionDao().getComplexInfo(7))
        } finally {
            // Runs on every path out of the try, so the file is closed even when an assertion
            // fails.
            db.close()
        }
    }
}
