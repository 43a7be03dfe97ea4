/*
 * Checks the Room migrations on real database files. The first test builds a file from the version
 * 30 SQL script, stores a ticket row and stamps version 30, then lets Room open it and reads back
 * the migrated row and the later tables. The second test builds a current database, drops one
 * column, stamps 124, and expects Room's open to fail.
 */
package app.database.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.storage.Database

/** A file left by app version 30 opened by the current database: the app's migrations take it to 125. */
@RunWith(RobolectricTestRunner::class)
class MigrationsTest {

    @Test
    fun migratesAVersion30FileTo125() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = context.getDatabasePath("app.db")
        file.parentFile!!.mkdirs()
        // The script loses its comment lines and is cut at semicolons that end a line, because
        // execSQL runs one statement per call.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            javaClass.getResource("schema-v30.sql")!!.readText()
                .lines().filterNot { it.startsWith("--") }.joinToString("\n")
                .split(";\n").filter { it.isNotBlank() }
                .forEach { old.execSQL(it) }
            old.execSQL(
                "INSERT INTO `tickets` (`id`,`title`,`number`,`description`,`assignees`,`chatChannelId`," +
                    "`unreadMessages`,`status`,`ticketClass`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any>(5, "Leak", "T-5", "Kitchen", "[]", 9, 0, "new", "repair", 1000, 2000),
            )
            // The stamped user version makes Room start its migration steps at 30.
            old.version = 30
        }

        val db = Room.databaseBuilder(context, Database::class.java, "app.db")
            .allowMainThreadQueries()
            .build()
        try {
            val sqlite = db.openHelper.writableDatabase
            // Asking for the writable database runs the migrations, so this is the version they
            // end at.
            assertEquals(125, sqlite.version)
            // The ticket was copied by the 31 to 32 rebuild and got the columns added after it.
            sqlite.query("SELECT `title`, `apartmentId`, `view_number`, `is_paid` FROM `tickets` WHERE `id` = 5").use {
                assertTrue(it.moveToFirst())
                assertEquals("Leak", it.getString(0))
                // Columns added after the ticket read their defaults: apartmentId -1, view_number
                // empty and is_paid 0.
                assertEquals(-1, it.getInt(1))
                assertEquals("", it.getString(2))
                assertEquals(0, it.getInt(3))
            }
            // The last steps: the ticket storage's chat columns (118 to 120) and the stories table (124 to 125).
            val columns = sqlite.query("PRAGMA table_info(`ujinServiceTicketStorage`)").use {
                // Column 1 of table_info is the column name; the sequence ends when the cursor
                // runs out.
                generateSequence { if (it.moveToNext()) it.getString(1) else null }.toList()
            }
            assertTrue(columns.containsAll(listOf("channels", "channelTitle", "isHidden", "canWriteInTicketResidentChat")))
            sqlite.query("SELECT count(*) FROM `widget_stories`").use {
                assertTrue(it.moveToFirst())
                assertEquals(0, it.getInt(0))
            }
        } finally {
            db.close()
        }
    }

    @Test
    fun refusesAFileThatDoesNotEndAtTheCurrentSchema() {
        // A version-124 file whose appInit lost the languages column that step 122 to 123 adds.
        val context = ApplicationProvider.getApplicationContext<Context>()
        Room.databaseBuilder(context, Database::class.java, "app.db").build().apply {
            openHelper.writableDatabase
            close()
        }
        SQLiteDatabase.openDatabase(context.getDatabasePath("app.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("ALTER TABLE `appInit` DROP COLUMN `languages`")
            // Stamping 124 leaves only the last step for the next open, and that step does not
            // bring the dropped column back.
            it.version = 124
        }

        val db = Room.databaseBuilder(context, Database::class.java, "app.db").build()
        try {
            // The failure comes when the connection opens, and its message names the table whose
            // schema differs.
            val error = assertThrows(IllegalStateException::class.java) { db.openHelper.writableDatabase }
            assertTrue(error.message!!, error.message!!.contains("appInit"))
        } finally {
            db.close()
        }
    }
}
