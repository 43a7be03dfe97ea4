/*
 * Applies one step of a schema upgrade to an SQLite database managed by Room. The step is chosen
 * by an integer stored in each instance, not by the start and end versions. Room holds the start
 * and end versions through the superclass and calls migrate with the open database. migrate
 * switches on version and issues DDL and data-copy statements, either one at a time through
 * execSQL or grouped through SqlBatch.execAll. Many steps only add columns or create tables; the
 * others rebuild a table by creating a _new_ copy, copying its rows, dropping the old table and
 * renaming the copy.
 */
package app.database.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import sql.SqlBatch;

/**
 * Holds only the three ints, so each migrate call issues a fixed list of statements. Running the
 * same step twice on one database would fail wherever an ADD COLUMN meets a column that already
 * exists, since SQLite rejects duplicate column names.
 */
public final class AppDatabaseMigration extends Migration {
    // Selects which schema step this instance applies.
    public final int version;

    /**
     * startVersion and endVersion go to Room's Migration, which uses them to place this object on
     * an upgrade path. version is independent of both. For example, new AppDatabaseMigration(5, 6,
     * 0) would run the case 0 statements for the 5-to-6 upgrade.
     */
    public AppDatabaseMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    /**
     * Issues statements against the database Room passes in and returns nothing. A statement that
     * fails surfaces as an exception from execSQL or execAll, and the step stops there.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Each case assumes the schema left by the steps that ran before it. Inside a case, the
        // statements are ordered because later ones read tables or columns that earlier ones
        // create or drop.
        switch (version) {
            case 0: {
                // A nullable column with DEFAULT NULL, so every existing ticket row reads null
                // here until it is rewritten.
                database.execSQL("ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `isPaid` INTEGER DEFAULT NULL");
                break;
            }
            case 1: {
                // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given.
                // false is stored as 0, so every existing user gets both flags off.
                database.execSQL("ALTER TABLE `users` ADD COLUMN `isInspectionsAvailable` INTEGER NOT NULL DEFAULT false");
                database.execSQL("ALTER TABLE `users` ADD COLUMN `isCreateTicketsAvailable` INTEGER NOT NULL DEFAULT false");
                break;
            }
            case 2: {
                // SQLite's ALTER TABLE cannot change the constraints or defaults of an existing
                // column, so the table is rebuilt in this order: create, copy, drop, rename.
                // tckTicketNumber is declared in the new table but left out of the INSERT column
                // list, so each copied row gets its DEFAULT ''. The rename must come last, because
                // renaming onto a name that still exists fails.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceInspectionStorage` (`id` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `statusName` TEXT NOT NULL, `statusTitle` TEXT NOT NULL, `tckTicketSourceId` INTEGER, `tckTicketId` INTEGER NOT NULL, `objectId` INTEGER NOT NULL, `complexTitle` TEXT NOT NULL, `buildingAddress` TEXT NOT NULL, `initiatorId` INTEGER NOT NULL, `initiatorFullname` TEXT NOT NULL DEFAULT '', `executorId` INTEGER NOT NULL, `executorFullname` TEXT NOT NULL DEFAULT '', `startedAt` TEXT NOT NULL DEFAULT '', `normativeStartTime` TEXT NOT NULL, `normativeEndTime` TEXT NOT NULL, `plannedStartTime` TEXT NOT NULL, `plannedEndTime` TEXT NOT NULL, `violationTitle` TEXT NOT NULL, `violationWorkCount` INTEGER NOT NULL DEFAULT 0, `violationDetected` INTEGER NOT NULL DEFAULT 0, `violationNotDetected` INTEGER NOT NULL DEFAULT 0, `violationNotApplicable` INTEGER NOT NULL DEFAULT 0, `number` TEXT NOT NULL, `tckTicketNumber` TEXT NOT NULL DEFAULT '', `comment` TEXT NOT NULL, `checklists` TEXT, `techCards` TEXT, `works` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `isDeleted` TEXT NOT NULL, PRIMARY KEY(`id`))", "INSERT INTO `_new_ujinServiceInspectionStorage` (`id`,`statusId`,`statusName`,`statusTitle`,`tckTicketSourceId`,`tckTicketId`,`objectId`,`complexTitle`,`buildingAddress`,`initiatorId`,`initiatorFullname`,`executorId`,`executorFullname`,`startedAt`,`normativeStartTime`,`normativeEndTime`,`plannedStartTime`,`plannedEndTime`,`violationTitle`,`violationWorkCount`,`violationDetected`,`violationNotDetected`,`violationNotApplicable`,`number`,`comment`,`checklists`,`techCards`,`works`,`createdAt`,`updatedAt`,`isDeleted`) SELECT `id`,`statusId`,`statusName`,`statusTitle`,`tckTicketSourceId`,`tckTicketId`,`objectId`,`complexTitle`,`buildingAddress`,`initiatorId`,`initiatorFullname`,`executorId`,`executorFullname`,`startedAt`,`normativeStartTime`,`normativeEndTime`,`plannedStartTime`,`plannedEndTime`,`violationTitle`,`violationWorkCount`,`violationDetected`,`violationNotDetected`,`violationNotApplicable`,`number`,`comment`,`checklists`,`techCards`,`works`,`createdAt`,`updatedAt`,`isDeleted` FROM `ujinServiceInspectionStorage`", "DROP TABLE `ujinServiceInspectionStorage`", "ALTER TABLE `_new_ujinServiceInspectionStorage` RENAME TO `ujinServiceInspectionStorage`");
                break;
            }
            // Issues no statements, so the database is left as it is for this step.
            case 3: {
                break;
            }
            case 4: {
                // Rebuilds the ticket table and copies all 24 listed columns one to one, including
                // isPaid from case 0. The new table declares title, priority, number, className
                // and status NOT NULL, so a NULL in any of them in an old row would make the
                // INSERT fail.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`id` INTEGER NOT NULL, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER, PRIMARY KEY(`id`))", "INSERT INTO `_new_ujinServiceTicketStorage` (`id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`", "DROP TABLE `ujinServiceTicketStorage`", "ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
                break;
            }
            case 5: {
                // SQLite's ADD COLUMN takes one column per statement, hence four ALTERs for four
                // nullable columns. The later ticket rebuilds list these four columns in their
                // copies, so they must exist before those steps run.
                SqlBatch.execAll(database, "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `inspection` TEXT DEFAULT NULL", "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `inspectionId` INTEGER DEFAULT NULL", "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `workTypeIds` TEXT DEFAULT NULL", "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `techCardIds` TEXT DEFAULT NULL");
                break;
            }
            case 6: {
                // Rebuilds the inspection table again. objectType is new and not copied, so it
                // becomes '' in every row. tckTicketSourceId turns NOT NULL, so any old row
                // holding NULL there would make the INSERT fail. isDeleted changes from TEXT to
                // INTEGER, and copied values take INTEGER affinity, so the text '1' is stored as
                // 1.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceInspectionStorage` (`id` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `statusName` TEXT NOT NULL, `statusTitle` TEXT NOT NULL, `tckTicketSourceId` INTEGER NOT NULL, `tckTicketId` INTEGER NOT NULL, `objectId` INTEGER NOT NULL, `objectType` TEXT NOT NULL DEFAULT '', `complexTitle` TEXT NOT NULL, `buildingAddress` TEXT NOT NULL, `initiatorId` INTEGER NOT NULL, `initiatorFullname` TEXT NOT NULL DEFAULT '', `executorId` INTEGER NOT NULL, `executorFullname` TEXT NOT NULL DEFAULT '', `startedAt` TEXT NOT NULL DEFAULT '', `normativeStartTime` TEXT NOT NULL, `normativeEndTime` TEXT NOT NULL, `plannedStartTime` TEXT NOT NULL, `plannedEndTime` TEXT NOT NULL, `violationTitle` TEXT NOT NULL, `violationWorkCount` INTEGER NOT NULL DEFAULT 0, `violationDetected` INTEGER NOT NULL DEFAULT 0, `violationNotDetected` INTEGER NOT NULL DEFAULT 0, `violationNotApplicable` INTEGER NOT NULL DEFAULT 0, `number` TEXT NOT NULL, `tckTicketNumber` TEXT NOT NULL DEFAULT '', `comment` TEXT NOT NULL, `checklists` TEXT, `techCards` TEXT, `works` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))", "INSERT INTO `_new_ujinServiceInspectionStorage` (`id`,`statusId`,`statusName`,`statusTitle`,`tckTicketSourceId`,`tckTicketId`,`objectId`,`complexTitle`,`buildingAddress`,`initiatorId`,`initiatorFullname`,`executorId`,`executorFullname`,`startedAt`,`normativeStartTime`,`normativeEndTime`,`plannedStartTime`,`plannedEndTime`,`violationTitle`,`violationWorkCount`,`violationDetected`,`violationNotDetected`,`violationNotApplicable`,`number`,`tckTicketNumber`,`comment`,`checklists`,`techCards`,`works`,`createdAt`,`updatedAt`,`isDeleted`) SELECT `id`,`statusId`,`statusName`,`statusTitle`,`tckTicketSourceId`,`tckTicketId`,`objectId`,`complexTitle`,`buildingAddress`,`initiatorId`,`initiatorFullname`,`executorId`,`executorFullname`,`startedAt`,`normativeStartTime`,`normativeEndTime`,`plannedStartTime`,`plannedEndTime`,`violationTitle`,`violationWorkCount`,`violationDetected`,`violationNotDetected`,`violationNotApplicable`,`number`,`tckTicketNumber`,`comment`,`checklists`,`techCards`,`works`,`createdAt`,`updatedAt`,`isDeleted` FROM `ujinServiceInspectionStorage`", "DROP TABLE `ujinServiceInspectionStorage`", "ALTER TABLE `_new_ujinServiceInspectionStorage` RENAME TO `ujinServiceInspectionStorage`");
                break;
            }
            case 7: {
                // Adds the same nullable section column to two tables. The two statements touch
                // different tables, so their order carries no dependency.
                database.execSQL("ALTER TABLE `serviceSchema` ADD COLUMN `section` TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE `guardSchema` ADD COLUMN `section` TEXT DEFAULT NULL");
                break;
            }
            case 8: {
                database.execSQL("ALTER TABLE `marketCartCompanies` ADD COLUMN `paymentOptionsIds` TEXT DEFAULT NULL");
                // IF NOT EXISTS makes this statement do nothing when the table is already present.
                database.execSQL("CREATE TABLE IF NOT EXISTS `paymentOptionsStorage` (`id` INTEGER NOT NULL, `slug` TEXT, `title` TEXT, PRIMARY KEY(`id`))");
                break;
            }
            case 9: {
                // Existing users get 0 for this flag.
                database.execSQL("ALTER TABLE `users` ADD COLUMN `isPreMain` INTEGER NOT NULL DEFAULT 0");
                break;
            }
            case 10: {
                // Adds management_company_id, which is -1 for every existing user. It then
                // rebuilds the ticket table with a new insertionSequence column as the
                // AUTOINCREMENT primary key, so id loses its primary key and uniqueness.
                // insertionSequence is not in the INSERT column list. This batch ends at the DROP.
                SqlBatch.execAll(database, "ALTER TABLE `users` ADD COLUMN `management_company_id` INTEGER NOT NULL DEFAULT -1", "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`insertionSequence` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER)", "INSERT INTO `_new_ujinServiceTicketStorage` (`id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`", "DROP TABLE `ujinServiceTicketStorage`");
                // The rename runs after the batch, so the old table is gone when the copy takes
                // its name. There is no break, so control falls into the case 11 and 13 block,
                // which only breaks, and nothing more runs.
                database.execSQL("ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
            }
            // Versions 11 and 13 share an empty block and issue no statements.
            case 11:
            case 13: {
                break;
            }
            case 12: {
                // Every existing appConfig row gets developer_mode 0, since false is stored as 0.
                database.execSQL("ALTER TABLE `appConfig` ADD COLUMN `developer_mode` INTEGER NOT NULL DEFAULT false");
                // With AUTOINCREMENT, SQLite never reuses the id of a deleted log row for a new
                // one.
                database.execSQL("CREATE TABLE IF NOT EXISTS `localLoggerStorage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `message` TEXT, `dateTime` TEXT NOT NULL)");
                break;
            }
            case 14: {
                // offersCount starts at 0 for each existing company.
                database.execSQL("ALTER TABLE `marketCompanies` ADD COLUMN `offersCount` INTEGER NOT NULL DEFAULT 0");
                break;
            }
            case 15: {
                // Rebuilds countersData and copies all seven columns. The new definition gives
                // notification DEFAULT '', which applies only to later inserts that omit it,
                // because the copy supplies a value for every column.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_countersData` (`apartmentId` INTEGER NOT NULL, `showButton` INTEGER NOT NULL, `buttonName` TEXT NOT NULL, `hasAutomatedCommercialAccountingSystem` INTEGER NOT NULL, `errorMessage` TEXT, `notification` TEXT DEFAULT '', `validDelta` TEXT NOT NULL, PRIMARY KEY(`apartmentId`))", "INSERT INTO `_new_countersData` (`apartmentId`,`showButton`,`buttonName`,`hasAutomatedCommercialAccountingSystem`,`errorMessage`,`notification`,`validDelta`) SELECT `apartmentId`,`showButton`,`buttonName`,`hasAutomatedCommercialAccountingSystem`,`errorMessage`,`notification`,`validDelta` FROM `countersData`", "DROP TABLE `countersData`", "ALTER TABLE `_new_countersData` RENAME TO `countersData`");
                // A second rebuild of the ticket table in this step, to the reverse of case 10's
                // layout. id becomes the AUTOINCREMENT primary key and insertionSequence a plain
                // NOT NULL column. Both are copied, so a row with NULL insertionSequence, or two
                // rows sharing an id, would make the INSERT fail.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `insertionSequence` INTEGER NOT NULL, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER)", "INSERT INTO `_new_ujinServiceTicketStorage` (`id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`", "DROP TABLE `ujinServiceTicketStorage`", "ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
                break;
            }
            case 16: {
                // Adds notificationsCount, 0 for existing rows, to two smart home tables. It then
                // rebuilds the ticket table back to case 10's layout, with insertionSequence as
                // the AUTOINCREMENT primary key. Here insertionSequence is copied, so each row
                // keeps its value, and duplicate values would violate the key.
                SqlBatch.execAll(database, "ALTER TABLE `smartHomeDeviceSignal` ADD COLUMN `notificationsCount` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `smartHomeDevices` ADD COLUMN `notificationsCount` INTEGER NOT NULL DEFAULT 0", "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`insertionSequence` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER)", "INSERT INTO `_new_ujinServiceTicketStorage` (`insertionSequence`,`id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `insertionSequence`,`id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`");
                // The drop and the rename run as separate statements after the batch. The drop
                // must come first, because the copy keeps its _new_ name until the old table is
                // removed.
                database.execSQL("DROP TABLE `ujinServiceTicketStorage`");
                database.execSQL("ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
                break;
            }
            case 17: {
                // NOT NULL forces a default on ADD COLUMN, so every existing account gets ''.
                database.execSQL("ALTER TABLE `accounts` ADD COLUMN `balanceSubTitle` TEXT NOT NULL DEFAULT ''");
                break;
            }
            case 18: {
                // Only creates a table; no existing rows are touched.
                database.execSQL("CREATE TABLE IF NOT EXISTS `profileJoinTypeStorage` (`id` INTEGER NOT NULL, `profile_types` TEXT, PRIMARY KEY(`id`))");
                break;
            }
            case 19: {
                // rentSchema and myRentBooking use composite keys, so a row is unique per
                // (apartmentId, id) and per (rent_id, area_id). searchRentList keeps rent_price as
                // TEXT here, and case 28 changes it to INTEGER.
                database.execSQL("CREATE TABLE IF NOT EXISTS `rentSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `slug` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, `is_debtor` INTEGER NOT NULL DEFAULT 0, `section` TEXT, PRIMARY KEY(`apartmentId`, `id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `searchRentList` (`id` TEXT NOT NULL, `title` TEXT, `floor_number` TEXT, `number` TEXT, `rent_price` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `myRentBooking` (`rent_id` TEXT NOT NULL, `area_id` TEXT NOT NULL, `area_title` TEXT, `area_type_title` TEXT, `start` INTEGER, `finish` INTEGER, `time_title` TEXT, `status_title` TEXT, `status_id` INTEGER NOT NULL, `manager` TEXT, PRIMARY KEY(`rent_id`, `area_id`))");
                break;
            }
            case 20: {
                // Two nullable columns, null for every existing company row.
                database.execSQL("ALTER TABLE `marketCompanies` ADD COLUMN `additionalImages` TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE `marketCompanies` ADD COLUMN `action` TEXT DEFAULT NULL");
                break;
            }
            case 21: {
                // The column is nullable but defaults to '', so existing main screen rows read ''
                // rather than null. Case 24 later rebuilds this table and copies the column.
                database.execSQL("ALTER TABLE `mainScreen` ADD COLUMN `main_screen_market_items` TEXT DEFAULT ''");
                break;
            }
            case 22: {
                database.execSQL("ALTER TABLE `smartHomeMainScreenConfig` ADD COLUMN `smartHomeSettings` TEXT DEFAULT NULL");
                // true is stored as 1, so every existing network row gets isVisibleToShow set to
                // 1.
                database.execSQL("ALTER TABLE `smartHomeWiFiNetwork` ADD COLUMN `isVisibleToShow` INTEGER NOT NULL DEFAULT true");
                // order is quoted with backticks because ORDER is an SQL keyword; without the
                // quotes the CREATE would not parse.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeSettings` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `view` TEXT NOT NULL, `type` TEXT NOT NULL, `order` INTEGER NOT NULL, `typeInformation` TEXT NOT NULL, `apartmentValue` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                break;
            }
            case 23: {
                // ADD COLUMN needs the default because of NOT NULL. Case 24 later drops NOT NULL
                // from this column and keeps the '' default.
                database.execSQL("ALTER TABLE `mainScreen` ADD COLUMN `main_screen_construction_progress_items` TEXT NOT NULL DEFAULT ''");
                // Same column layout as rentSchema from case 19, keyed per apartment by
                // (apartmentId, id).
                database.execSQL("CREATE TABLE IF NOT EXISTS `developmentSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `slug` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, `is_debtor` INTEGER NOT NULL DEFAULT 0, `section` TEXT, PRIMARY KEY(`apartmentId`, `id`))");
                break;
            }
            case 24: {
                // Rebuild that copies all nine mainScreen columns under the same names. Compared
                // with case 23, main_screen_construction_progress_items loses NOT NULL, which
                // ALTER TABLE cannot express, hence the create-copy-drop-rename sequence. The
                // columns still declared NOT NULL need non-null values in every copied row.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_mainScreen` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `main_screen_schema` TEXT NOT NULL, `main_screen_news_items` TEXT NOT NULL, `main_screen_camera_items` TEXT NOT NULL, `main_screen_stories_items` TEXT NOT NULL, `main_screen_favorites_items` TEXT NOT NULL DEFAULT '', `main_screen_market_items` TEXT DEFAULT '', `main_screen_construction_progress_items` TEXT DEFAULT '', PRIMARY KEY(`user_id`, `apartment_id`))", "INSERT INTO `_new_mainScreen` (`user_id`,`apartment_id`,`main_screen_schema`,`main_screen_news_items`,`main_screen_camera_items`,`main_screen_stories_items`,`main_screen_favorites_items`,`main_screen_market_items`,`main_screen_construction_progress_items`) SELECT `user_id`,`apartment_id`,`main_screen_schema`,`main_screen_news_items`,`main_screen_camera_items`,`main_screen_stories_items`,`main_screen_favorites_items`,`main_screen_market_items`,`main_screen_construction_progress_items` FROM `mainScreen`", "DROP TABLE `mainScreen`", "ALTER TABLE `_new_mainScreen` RENAME TO `mainScreen`");
                break;
            }
            case 25: {
                // Keyed per user and apartment. Every other column is nullable, so a row can be
                // inserted with only the two ids.
                database.execSQL("CREATE TABLE IF NOT EXISTS `appInit` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `developer_screen` INTEGER, `ghost_token` TEXT, `displayable_app_name` TEXT, `show_demo_button` INTEGER, `show_registration_button` INTEGER, `chats_with_neighbors` INTEGER, PRIMARY KEY(`user_id`, `apartment_id`))");
                break;
            }
            case 26: {
                // vehicles, comment and the time and flag columns are NOT NULL with no default, so
                // every insert into this table must supply them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ujin_service_pass_storage` (`id` INTEGER NOT NULL, `employee_id` INTEGER NOT NULL, `enterprise` TEXT, `complex` TEXT, `strategy` TEXT, `state` TEXT, `vehicles` TEXT NOT NULL, `comment` TEXT NOT NULL, `active_from` TEXT NOT NULL, `active_to` TEXT NOT NULL, `work_time_from` TEXT NOT NULL, `work_time_to` TEXT NOT NULL, `created_at` TEXT NOT NULL, `is_expired` INTEGER NOT NULL, `is_archive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                break;
            }
            case 27: {
                database.execSQL("CREATE TABLE IF NOT EXISTS `navigation` (`id` INTEGER NOT NULL, `navigation_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
                break;
            }
            case 28: {
                // The four new booking columns are NOT NULL, so each carries a default ('' or 0)
                // that fills existing rows.
                SqlBatch.execAll(database, "ALTER TABLE `myRentBooking` ADD COLUMN `address` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `myRentBooking` ADD COLUMN `floor_number` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `myRentBooking` ADD COLUMN `number` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `myRentBooking` ADD COLUMN `payment_sum` INTEGER NOT NULL DEFAULT 0");
                // Rebuilds the ticket table with id as a plain primary key without AUTOINCREMENT,
                // and with insertionSequence nullable. Both columns are copied, so existing ids
                // must be unique and non-null for the INSERT to succeed.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`id` INTEGER NOT NULL, `insertionSequence` INTEGER, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER, PRIMARY KEY(`id`))", "INSERT INTO `_new_ujinServiceTicketStorage` (`id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`", "DROP TABLE `ujinServiceTicketStorage`", "ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
                // Rebuilds searchRentList. address, capacity and slot_size are new and not copied,
                // so existing rows get '', 0 and 0. rent_price moves from TEXT to INTEGER, so
                // copied text such as '1500' is stored as 1500. title, floor_number and number
                // become NOT NULL, so a NULL in any of them would make the INSERT fail.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_searchRentList` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `address` TEXT NOT NULL DEFAULT '', `floor_number` TEXT NOT NULL, `number` TEXT NOT NULL, `capacity` INTEGER NOT NULL DEFAULT 0, `slot_size` INTEGER DEFAULT 0, `rent_price` INTEGER NOT NULL, `image` TEXT, PRIMARY KEY(`id`))", "INSERT INTO `_new_searchRentList` (`id`,`title`,`floor_number`,`number`,`rent_price`,`image`) SELECT `id`,`title`,`floor_number`,`number`,`rent_price`,`image` FROM `searchRentList`", "DROP TABLE `searchRentList`", "ALTER TABLE `_new_searchRentList` RENAME TO `searchRentList`");
                break;
            }
            // Runs for any version outside 0 to 28, negative values included.
            default: {
                // Adds a nullable iconType column, then rebuilds the ticket table with
                // insertionSequence as the AUTOINCREMENT primary key, copying both
                // insertionSequence and id. This batch ends at the DROP.
                SqlBatch.execAll(database, "ALTER TABLE `marketCategories` ADD COLUMN `iconType` TEXT DEFAULT NULL", "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`insertionSequence` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER)", "INSERT INTO `_new_ujinServiceTicketStorage` (`insertionSequence`,`id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `insertionSequence`,`id`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`", "DROP TABLE `ujinServiceTicketStorage`");
                // Issued alone after the batch, once the old table has been dropped, so the copy
                // can take back the ujinServiceTicketStorage name.
                database.execSQL("ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
                break;
            }
        }
    }
}
