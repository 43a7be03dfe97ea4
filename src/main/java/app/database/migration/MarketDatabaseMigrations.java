/*
 * Room Migration for the market database that picks its statements from the stored selector: 0
 * adds three nullable columns in place, and any other value creates the offersRemoteKeys table.
 */
package app.database.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MarketDatabaseMigrations extends Migration {
    // Selects which schema change this migration applies.
    public final int version;

    /**
     * start and end tell Room which upgrade step this is; param is stored as the selector without
     * a range check.
     */
    public MarketDatabaseMigrations(int start, int end, int param) {
        super(start, end);
        this.version = param;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (version) {
            case 0:
                database.execSQL("ALTER TABLE `marketOffersDetails` ADD COLUMN `paymentOptionsIds` TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE `marketCartOffers` ADD COLUMN `isPriceClarificationRequired` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `marketCartCompanies` ADD COLUMN `isPriceClarificationRequired` INTEGER DEFAULT NULL");
                break;
            // Every selector other than 0, negatives included, ends here; IF NOT EXISTS keeps a
            // repeated run from failing.
            default:
                database.execSQL("CREATE TABLE IF NOT EXISTS `offersRemoteKeys` (`id` INTEGER NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))");
                break;
        }
    }
}
