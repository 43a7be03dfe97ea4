/*
 * Applies one step of a Room database schema upgrade, chosen by a numeric index rather than by the
 * version pair. The caller builds one instance per version range and passes it to Room, and Room
 * calls migrate with an open database when it upgrades across that range. Each case either adds
 * columns, creates tables, or rebuilds a table by creating a `_new_` copy, copying rows, dropping
 * the old table and renaming the copy. Several steps read columns or tables that an earlier step
 * creates, so the steps only work when they run in index order on a database that has already had
 * every earlier step.
 */
package app.database.migration;

import androidx.room.migration.Migration;
import sql.SqlBatch;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemaMigration extends Migration {
    // Selects which schema step this instance applies.
    public final int migrationIndex;

    /**
     * Room uses startVersion and endVersion to choose which migrations to chain, while
     * migrationIndex alone decides which SQL runs, so the two must be kept in step by whoever
     * constructs the instance.
     */
    public SchemaMigration(int startVersion, int endVersion, int migrationIndex) {
        super(startVersion, endVersion);
        this.migrationIndex = migrationIndex;
    }

    private final void onCreateHook(SupportSQLiteDatabase database) {
    }

    private final void onDowngradeHook(SupportSQLiteDatabase database) {
    }

    private final void onOpenHook(SupportSQLiteDatabase database) {
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Any index outside 0 through 28, negative values included, reaches the default branch and
        // rebuilds smartHomeDevices; most cases return right after their statements so that no
        // other step's SQL runs.
        switch (this.migrationIndex) {
            case 0:
                // IF NOT EXISTS lets this run on a database that already has the table without
                // failing, but an existing table with different columns is left untouched, and
                // Room's schema check after migration would then reject it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `construction_complex_info_storage` (`id` INTEGER NOT NULL, `realId` INTEGER NOT NULL, `uid` TEXT NOT NULL, `buildProgress` REAL NOT NULL, `viewComplexReadiness` INTEGER NOT NULL, `imagesUrls` TEXT, `title` TEXT NOT NULL, `address` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `prices` TEXT, `description` TEXT NOT NULL, `site` TEXT NOT NULL, `descriptionMore` TEXT NOT NULL, `hasSmartHouse` INTEGER NOT NULL, `ipoteka` TEXT, `action` TEXT, `demoFlatUid` TEXT NOT NULL, `developerConfig` TEXT, PRIMARY KEY(`id`))");
                return;
            case 1:
                // Rebuild sequence for a table whose definition cannot be changed in place by
                // SQLite's ALTER TABLE: the copy must be filled before the DROP, or every row is
                // lost. The strings are passed in the order they have to run, ending with the
                // rename that gives the copy the old name.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`id` INTEGER NOT NULL, `insertionSequence` INTEGER, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER, PRIMARY KEY(`id`))", "INSERT INTO `_new_ujinServiceTicketStorage` (`id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`", "DROP TABLE `ujinServiceTicketStorage`", "ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
                return;
            case 2:
                // No statements: the version number moves forward without any schema change for
                // this step.
                return;
            case 3:
                // SQLite refuses to add a NOT NULL column without a non-null default, so the
                // empty-string default is what lets existing rows receive a value.
                database.execSQL("ALTER TABLE `tickets` ADD COLUMN `view_number` TEXT NOT NULL DEFAULT ''");
            case 4:
                return;
            case 5:
                // The two appConfig columns have defaults, so existing rows get '' and NULL
                // respectively, while the two new tables start empty.
                SqlBatch.execAll(database, "ALTER TABLE `appConfig` ADD COLUMN `market_availability_status` TEXT DEFAULT ''", "ALTER TABLE `appConfig` ADD COLUMN `market_strings` TEXT DEFAULT NULL", "CREATE TABLE IF NOT EXISTS `unavailableMarketInfo` (`id` INTEGER NOT NULL, `marketStrings` TEXT, `templates` TEXT, `companies` TEXT, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `marketDemoOffersDetails` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `imagesUrls` TEXT NOT NULL, PRIMARY KEY(`id`))");
                return;
            case 6:
                // The INSERT lists every column of the new table, so no row falls back to the new
                // defaults on errorMessage or notification; those defaults apply only to rows
                // inserted later without those columns.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_countersData` (`apartmentId` INTEGER NOT NULL, `showButton` INTEGER NOT NULL, `buttonName` TEXT NOT NULL, `hasAutomatedCommercialAccountingSystem` INTEGER NOT NULL, `errorMessage` TEXT DEFAULT '', `notification` TEXT DEFAULT '', `validDelta` TEXT NOT NULL, PRIMARY KEY(`apartmentId`))", "INSERT INTO `_new_countersData` (`apartmentId`,`showButton`,`buttonName`,`hasAutomatedCommercialAccountingSystem`,`errorMessage`,`notification`,`validDelta`) SELECT `apartmentId`,`showButton`,`buttonName`,`hasAutomatedCommercialAccountingSystem`,`errorMessage`,`notification`,`validDelta` FROM `countersData`", "DROP TABLE `countersData`", "ALTER TABLE `_new_countersData` RENAME TO `countersData`");
                return;
            case 7:
                // Existing device rows get 0 for statusLastOnlineTime, which the NOT NULL
                // constraint requires.
                database.execSQL("ALTER TABLE `smartHomeDevices` ADD COLUMN `statusLastOnlineTime` INTEGER NOT NULL DEFAULT 0");
                return;
            case 8:
                // The same nullable column is added to both offer tables so that each matches its
                // entity; rows already present read NULL.
                database.execSQL("ALTER TABLE `marketOffers` ADD COLUMN `badges` TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE `marketOffersDetails` ADD COLUMN `badges` TEXT DEFAULT NULL");
                return;
            case 9:
                // Booleans live in INTEGER columns here, and the default fills every existing
                // appConfig row because the column is NOT NULL.
                database.execSQL("ALTER TABLE `appConfig` ADD COLUMN `is_feedback_available` INTEGER NOT NULL DEFAULT false");
                return;
            case 10:
                // Both receipts tables use composite primary keys, so rows are unique per user and
                // area guid in the first and per user and account number in the second; steps 15
                // and 21 add columns to these tables and depend on this step having run.
                database.execSQL("CREATE TABLE IF NOT EXISTS `new_receipts_object` (`user_id` INTEGER NOT NULL, `area_guid` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `square` TEXT NOT NULL, `address` TEXT NOT NULL, `complex_name` TEXT NOT NULL, `balance_sum` REAL NOT NULL, `currency_symbol` TEXT NOT NULL, `balance_status_id` TEXT NOT NULL, `balance_status_title` TEXT NOT NULL, `documents` TEXT NOT NULL, `image_url` TEXT, PRIMARY KEY(`user_id`, `area_guid`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `new_receipts_personal_account` (`user_id` INTEGER NOT NULL, `area_guid` TEXT NOT NULL, `insertion_index` INTEGER NOT NULL, `account_number` TEXT NOT NULL, `account_type_id` INTEGER NOT NULL, `account_type_title` TEXT NOT NULL, `account_type_slug` TEXT NOT NULL, `resource_company_id` INTEGER NOT NULL, `resource_company_title` TEXT NOT NULL, `balance` REAL NOT NULL, `payment_status_id` INTEGER NOT NULL, `payment_status_title` TEXT NOT NULL, `penalty_sum` REAL NOT NULL, `currency_title` TEXT NOT NULL, `currency_symbol` TEXT NOT NULL, `currency_short` TEXT NOT NULL, `currency_plural` TEXT NOT NULL, `active_from` TEXT NOT NULL, `vendor_guid` TEXT NOT NULL, `vendor_area_guid` TEXT NOT NULL, `accruals` TEXT NOT NULL, `payments` TEXT NOT NULL, PRIMARY KEY(`user_id`, `account_number`))");
                return;
            case 11:
                // Keyed by apartmentId alone, so this table holds at most one row per apartment.
                database.execSQL("CREATE TABLE IF NOT EXISTS `bmsInfo2` (`apartmentId` INTEGER NOT NULL, `id` INTEGER, `title` TEXT, `text` TEXT, `logo` TEXT, `contacts` TEXT, PRIMARY KEY(`apartmentId`))");
                return;
            case 12:
                database.execSQL("ALTER TABLE `ticketTypes` ADD COLUMN `hint` TEXT NOT NULL DEFAULT ''");
                return;
            case 13:
                database.execSQL("ALTER TABLE `smartHomeDeviceSignal` ADD COLUMN `keys_list` TEXT DEFAULT ''");
                return;
            case 14:
                // No statements for this index.
                return;
            case 15:
                // Needs new_receipts_object from step 10; running this index on a database without
                // that table makes the ALTER fail.
                database.execSQL("ALTER TABLE `new_receipts_object` ADD COLUMN `insertion_index` INTEGER NOT NULL DEFAULT 0");
                return;
            case 16:
                database.execSQL("ALTER TABLE `ujinServiceInspectionStorage` ADD COLUMN `actualEndAt` TEXT NOT NULL DEFAULT ''");
                return;
            case 17:
                SqlBatch.execAll(database, "ALTER TABLE `appInit` ADD COLUMN `disabled_screen_title` TEXT DEFAULT NULL", "ALTER TABLE `appInit` ADD COLUMN `disabled_screen_description` TEXT DEFAULT NULL", "ALTER TABLE `appInit` ADD COLUMN `disabled_screen_image_url` TEXT DEFAULT NULL", "ALTER TABLE `appInit` ADD COLUMN `disabled_screen_google_play_url` TEXT DEFAULT NULL");
                // Runs as a separate call after the batch of four, adding a fifth nullable column
                // to appInit, so existing rows read NULL in all five columns.
                database.execSQL("ALTER TABLE `appInit` ADD COLUMN `disabled_screen_rustore_url` TEXT DEFAULT NULL");
                return;
            case 18:
                // These four columns are read by the step 19 rebuild, so this step must already
                // have run before index 19 is applied.
                SqlBatch.execAll(database, "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `channels` TEXT DEFAULT NULL", "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `channelTitle` TEXT DEFAULT NULL", "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `isHidden` INTEGER DEFAULT NULL", "ALTER TABLE `ujinServiceTicketStorage` ADD COLUMN `canWriteInTicketResidentChat` INTEGER DEFAULT NULL");
                return;
            case 19:
                // Rebuilds the ticket storage so the new definition carries defaults on
                // channelTitle and isHidden; the SELECT reads the columns added by step 18, and
                // rows copied from there keep their existing values, including NULLs.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceTicketStorage` (`id` INTEGER NOT NULL, `insertionSequence` INTEGER, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `channels` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `channelTitle` TEXT DEFAULT '', `isHidden` INTEGER DEFAULT false, `canWriteInTicketResidentChat` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER, PRIMARY KEY(`id`))", "INSERT INTO `_new_ujinServiceTicketStorage` (`id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`channels`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`channelTitle`,`isHidden`,`canWriteInTicketResidentChat`,`rate`,`comment`,`idUser`,`isPaid`) SELECT `id`,`insertionSequence`,`objects`,`description`,`createdAt`,`title`,`priority`,`number`,`plannedStartAt`,`updateAt`,`assignees`,`className`,`status`,`plannedEndAt`,`orderTypes`,`inspection`,`inspectionId`,`workTypeIds`,`techCardIds`,`channels`,`idCreator`,`phoneInitiator`,`idInitiator`,`titleInitiator`,`emailInitiator`,`idChannel`,`channelTitle`,`isHidden`,`canWriteInTicketResidentChat`,`rate`,`comment`,`idUser`,`isPaid` FROM `ujinServiceTicketStorage`", "DROP TABLE `ujinServiceTicketStorage`", "ALTER TABLE `_new_ujinServiceTicketStorage` RENAME TO `ujinServiceTicketStorage`");
                return;
            case 20:
                // subTitle and contentWebView are missing from the INSERT column list, so each
                // copied row gets '' for both from their DEFAULT clauses; the same applies to the
                // announcements rebuild below.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_newsList` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL, `contentWebView` TEXT NOT NULL DEFAULT '', `publishedAt` TEXT NOT NULL, `images` TEXT NOT NULL, `navigation` TEXT, `enterprise` TEXT, PRIMARY KEY(`id`, `apartmentId`))", "INSERT INTO `_new_newsList` (`id`,`apartmentId`,`title`,`content`,`publishedAt`,`images`,`navigation`,`enterprise`) SELECT `id`,`apartmentId`,`title`,`content`,`publishedAt`,`images`,`navigation`,`enterprise` FROM `newsList`", "DROP TABLE `newsList`", "ALTER TABLE `_new_newsList` RENAME TO `newsList`");
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_announcementsList` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL, `contentWebView` TEXT NOT NULL DEFAULT '', `publishedAt` TEXT NOT NULL, `navigation` TEXT, `statistic` TEXT, `cover` TEXT, `images` TEXT, PRIMARY KEY(`id`, `apartmentId`))", "INSERT INTO `_new_announcementsList` (`id`,`apartmentId`,`title`,`content`,`publishedAt`,`navigation`,`statistic`,`cover`,`images`) SELECT `id`,`apartmentId`,`title`,`content`,`publishedAt`,`navigation`,`statistic`,`cover`,`images` FROM `announcementsList`", "DROP TABLE `announcementsList`", "ALTER TABLE `_new_announcementsList` RENAME TO `announcementsList`");
                return;
            case 21:
                // Needs new_receipts_personal_account from step 10; existing accounts get '' in
                // the new column.
                database.execSQL("ALTER TABLE `new_receipts_personal_account` ADD COLUMN `resource_company_info_groups` TEXT DEFAULT ''");
                return;
            case 22:
                database.execSQL("ALTER TABLE `appInit` ADD COLUMN `languages` TEXT DEFAULT NULL");
                return;
            case 23:
                // Copies all nine columns unchanged into the new definition, so row data is
                // preserved and only the table definition is replaced.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_ujinServiceBuildingStorage` (`id` INTEGER NOT NULL, `idComplex` INTEGER NOT NULL, `titleComplex` TEXT NOT NULL, `idBuilding` INTEGER NOT NULL, `floor` INTEGER NOT NULL, `city` TEXT, `street` TEXT, `fullAddress` TEXT, `house` TEXT, PRIMARY KEY(`id`))", "INSERT INTO `_new_ujinServiceBuildingStorage` (`id`,`idComplex`,`titleComplex`,`idBuilding`,`floor`,`city`,`street`,`fullAddress`,`house`) SELECT `id`,`idComplex`,`titleComplex`,`idBuilding`,`floor`,`city`,`street`,`fullAddress`,`house` FROM `ujinServiceBuildingStorage`", "DROP TABLE `ujinServiceBuildingStorage`", "ALTER TABLE `_new_ujinServiceBuildingStorage` RENAME TO `ujinServiceBuildingStorage`");
                return;
            case 24:
                // Keyed by id and screen together, so one story id can appear once per screen;
                // both flags default to false for rows inserted without them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `widget_stories` (`id` INTEGER NOT NULL, `screen` TEXT NOT NULL, `icon` TEXT NOT NULL, `preview` TEXT, `frames` TEXT NOT NULL, `is_viewed` INTEGER NOT NULL DEFAULT false, `is_liked` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`, `screen`))");
                return;
            case 25:
                // Existing counters get groupId 0, and the step 26 rebuild copies this column, so
                // index 26 depends on this step having run first.
                database.execSQL("ALTER TABLE `counterModels` ADD COLUMN `groupId` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `acmsKeys` ADD COLUMN `unique_phone_value` TEXT DEFAULT NULL");
                // The new counterGroups table is keyed by id and apartmentId, and it starts empty.
                database.execSQL("CREATE TABLE IF NOT EXISTS `counterGroups` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`, `apartmentId`))");
                return;
            case 26:
                // Adds nullable archived to ticketTypes and a NOT NULL isMultipleChoice with
                // default false to polls, then creates two empty tables.
                SqlBatch.execAll(database, "ALTER TABLE `ticketTypes` ADD COLUMN `archived` INTEGER DEFAULT NULL", "ALTER TABLE `polls` ADD COLUMN `isMultipleChoice` INTEGER NOT NULL DEFAULT false", "CREATE TABLE IF NOT EXISTS `unregisteredUser` (`userId` INTEGER NOT NULL, PRIMARY KEY(`userId`))", "CREATE TABLE IF NOT EXISTS `ticketProperties` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `apartmentId` INTEGER NOT NULL, `enterprise` TEXT, PRIMARY KEY(`id`))");
                // The primary key changes to signalId plus apartmentId and model is left out of
                // the copy, so copied rows get ''. If two old rows share a pair, for example
                // signalId '' and apartmentId 5, the INSERT hits the new key constraint and the
                // step throws.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_counterModels` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL DEFAULT 0, `serialNumber` TEXT NOT NULL, `unitName` TEXT NOT NULL, `counterStatus` INTEGER NOT NULL, `title` TEXT NOT NULL, `signalId` TEXT NOT NULL DEFAULT '', `currentValueCounter` TEXT NOT NULL, `lastDateCurrentValue` TEXT NOT NULL, `totalLastMonth` TEXT NOT NULL, `tags` TEXT NOT NULL, `model` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`signalId`, `apartmentId`))", "INSERT INTO `_new_counterModels` (`id`,`apartmentId`,`groupId`,`serialNumber`,`unitName`,`counterStatus`,`title`,`signalId`,`currentValueCounter`,`lastDateCurrentValue`,`totalLastMonth`,`tags`) SELECT `id`,`apartmentId`,`groupId`,`serialNumber`,`unitName`,`counterStatus`,`title`,`signalId`,`currentValueCounter`,`lastDateCurrentValue`,`totalLastMonth`,`tags` FROM `counterModels`", "DROP TABLE `counterModels`", "ALTER TABLE `_new_counterModels` RENAME TO `counterModels`");
                // apartmentId is not copied, so every migrated ticket gets -1 from the DEFAULT
                // clause and becomes part of the key (id, -1). The five columns from
                // relatedUserToken to objectType read NULL, and the view_number column from step 3
                // is dropped with the old table.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_tickets` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL DEFAULT -1, `title` TEXT NOT NULL, `number` TEXT NOT NULL, `description` TEXT NOT NULL, `assignees` TEXT NOT NULL, `chatChannelId` INTEGER NOT NULL, `unreadMessages` INTEGER NOT NULL, `status` TEXT NOT NULL, `ticketClass` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `type` INTEGER, `rate` INTEGER, `rateComment` TEXT, `relatedUserToken` TEXT, `enterpriseId` INTEGER, `objectId` INTEGER, `objectType` TEXT, PRIMARY KEY(`id`, `apartmentId`))", "INSERT INTO `_new_tickets` (`id`,`title`,`number`,`description`,`assignees`,`chatChannelId`,`unreadMessages`,`status`,`ticketClass`,`createdAt`,`updatedAt`,`type`,`rate`,`rateComment`) SELECT `id`,`title`,`number`,`description`,`assignees`,`chatChannelId`,`unreadMessages`,`status`,`ticketClass`,`createdAt`,`updatedAt`,`type`,`rate`,`rateComment` FROM `tickets`", "DROP TABLE `tickets`", "ALTER TABLE `_new_tickets` RENAME TO `tickets`");
                return;
            case 27:
                // Existing mainScreen rows get '' for the favorites column, as the NOT NULL
                // constraint requires.
                database.execSQL("ALTER TABLE `mainScreen` ADD COLUMN `main_screen_favorites_items` TEXT NOT NULL DEFAULT ''");
                return;
            case 28:
                // modelTitle and manual are added here, and the default branch copies both, so
                // this step must already have run before that rebuild.
                database.execSQL("ALTER TABLE `smartHomeDevices` ADD COLUMN `modelTitle` TEXT NOT NULL DEFAULT ''");
                database.execSQL("ALTER TABLE `smartHomeDevices` ADD COLUMN `manual` TEXT NOT NULL DEFAULT ''");
                return;
            default:
                // Rebuilds smartHomeDevices with a three-part key of id, userId and signal,
                // copying every column. The copy uses no DEFAULT for manual, but that does not
                // matter because each row's value comes from the old table. Old rows that repeat
                // the same id, userId and signal make the INSERT fail.
                SqlBatch.execAll(database, "CREATE TABLE IF NOT EXISTS `_new_smartHomeDevices` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `signal` TEXT NOT NULL, `mainScreenName` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `humanTitle` TEXT NOT NULL, `channels` INTEGER NOT NULL, `icon` TEXT NOT NULL, `svg` TEXT NOT NULL, `description` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `model` TEXT NOT NULL, `modelTitle` TEXT NOT NULL DEFAULT '', `tags` TEXT NOT NULL, `specification` TEXT NOT NULL, `room` TEXT NOT NULL, `status` TEXT NOT NULL, `controls` TEXT NOT NULL, `dopControls` TEXT NOT NULL, `restart` INTEGER NOT NULL, `resetWiFi` INTEGER NOT NULL, `manual` TEXT NOT NULL, PRIMARY KEY(`id`, `userId`, `signal`))", "INSERT INTO `_new_smartHomeDevices` (`id`,`timestamp`,`userId`,`signal`,`mainScreenName`,`deviceName`,`humanTitle`,`channels`,`icon`,`svg`,`description`,`categoryName`,`model`,`modelTitle`,`tags`,`specification`,`room`,`status`,`controls`,`dopControls`,`restart`,`resetWiFi`,`manual`) SELECT `id`,`timestamp`,`userId`,`signal`,`mainScreenName`,`deviceName`,`humanTitle`,`channels`,`icon`,`svg`,`description`,`categoryName`,`model`,`modelTitle`,`tags`,`specification`,`room`,`status`,`controls`,`dopControls`,`restart`,`resetWiFi`,`manual` FROM `smartHomeDevices`", "DROP TABLE `smartHomeDevices`", "ALTER TABLE `_new_smartHomeDevices` RENAME TO `smartHomeDevices`");
        }
    }
}
