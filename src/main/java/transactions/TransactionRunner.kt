package transactions

import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/**
 * Runs a block of storage work as one transaction of [database] (the app's Room database), so the
 * storage repositories' multi-table writes land together or not at all.
 */
class TransactionRunner(private val database: RoomDatabase) {
    operator fun <R> invoke(block: () -> R): R = database.runInTransaction(Callable { block() })
}
