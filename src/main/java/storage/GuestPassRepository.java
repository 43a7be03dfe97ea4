package storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import sql.SqlBatch;

/**
 * The three schema steps of the app database that sit between the other migration classes:
 * step 1 is 65 to 66, step 2 is 74 to 75 and step 3 is 93 to 94 (see Database_Impl's list).
 */
public final class GuestPassRepository extends Migration {
    // Selects which of the three steps this instance applies.
    public final int step;

    public GuestPassRepository(int step) {
        super(startOf(step), startOf(step) + 1);
        this.step = step;
    }

    private static int startOf(int step) {
        switch (step) {
            case 1:
                return 65;
            case 2:
                return 74;
            default:
                return 93;
        }
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (step) {
            case 1:
                // ujinServiceInspectionStorage as created at 60 to 61 has violationTotal,
                // violationDirty and violationClear and no names, start time or checklists; the
                // 68 to 69 step copies initiatorFullname, executorFullname, startedAt, the four
                // violation counts and checklists out of it, so this step rebuilds the table into
                // that shape. The dropped counts are not carried over; the new columns take their
                // defaults. executorId becomes NOT NULL, so a stored NULL there fails the copy.
                SqlBatch.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `_new_ujinServiceInspectionStorage` (`id` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `statusName` TEXT NOT NULL, `statusTitle` TEXT NOT NULL, `tckTicketSourceId` INTEGER, `tckTicketId` INTEGER NOT NULL, `objectId` INTEGER NOT NULL, `complexTitle` TEXT NOT NULL, `buildingAddress` TEXT NOT NULL, `initiatorId` INTEGER NOT NULL, `initiatorFullname` TEXT NOT NULL DEFAULT '', `executorId` INTEGER NOT NULL, `executorFullname` TEXT NOT NULL DEFAULT '', `startedAt` TEXT NOT NULL DEFAULT '', `normativeStartTime` TEXT NOT NULL, `normativeEndTime` TEXT NOT NULL, `plannedStartTime` TEXT NOT NULL, `plannedEndTime` TEXT NOT NULL, `violationTitle` TEXT NOT NULL, `violationWorkCount` INTEGER NOT NULL DEFAULT 0, `violationDetected` INTEGER NOT NULL DEFAULT 0, `violationNotDetected` INTEGER NOT NULL DEFAULT 0, `violationNotApplicable` INTEGER NOT NULL DEFAULT 0, `number` TEXT NOT NULL, `comment` TEXT NOT NULL, `checklists` TEXT, `techCards` TEXT, `works` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `isDeleted` TEXT NOT NULL, PRIMARY KEY(`id`))",
                        "INSERT INTO `_new_ujinServiceInspectionStorage` (`id`,`statusId`,`statusName`,`statusTitle`,`tckTicketSourceId`,`tckTicketId`,`objectId`,`complexTitle`,`buildingAddress`,`initiatorId`,`executorId`,`normativeStartTime`,`normativeEndTime`,`plannedStartTime`,`plannedEndTime`,`violationTitle`,`number`,`comment`,`techCards`,`works`,`createdAt`,`updatedAt`,`isDeleted`) SELECT `id`,`statusId`,`statusName`,`statusTitle`,`tckTicketSourceId`,`tckTicketId`,`objectId`,`complexTitle`,`buildingAddress`,`initiatorId`,`executorId`,`normativeStartTime`,`normativeEndTime`,`plannedStartTime`,`plannedEndTime`,`violationTitle`,`number`,`comment`,`techCards`,`works`,`createdAt`,`updatedAt`,`isDeleted` FROM `ujinServiceInspectionStorage`",
                        "DROP TABLE `ujinServiceInspectionStorage`",
                        "ALTER TABLE `_new_ujinServiceInspectionStorage` RENAME TO `ujinServiceInspectionStorage`");
                break;
            case 2:
                // The guest passes list.
                database.execSQL("CREATE TABLE IF NOT EXISTS `guest_passes_storage` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                break;
            default:
                // The user's own passes.
                database.execSQL("CREATE TABLE IF NOT EXISTS `myPasses` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                break;
        }
    }
}
