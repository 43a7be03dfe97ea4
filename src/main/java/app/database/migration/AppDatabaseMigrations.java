/*
 * Applies one of a fixed set of SQLite schema changes to the app's Room database, chosen by the
 * selector number given at construction. Each instance is a Room Migration for one start-to-end
 * version step, and Room calls migrate with the open database when an upgrade crosses that step.
 * The switch then runs the statements for the stored selector. Most changes add columns in place
 * or create tables with IF NOT EXISTS. A few rebuild a table instead: create a new table, copy the
 * rows, drop the old table and rename the new one. The version pair and the selector are separate
 * arguments, so the caller decides which change belongs to which upgrade step.
 */
package app.database.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import sql.SqlBatch;

public final class AppDatabaseMigrations extends Migration {
    // Selects which schema change this migration applies.
    public final int version;

    /**
     * start and end go to Migration, which Room uses to decide when this step runs; param is
     * stored as the selector with no range check and no link to start or end, so any value other
     * than 0 to 28 reaches the default branch.
     */
    public AppDatabaseMigrations(int start, int end, int param) {
        super(start, end);
        this.version = param;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Every case ends in break, so exactly one group of statements runs per call and none
        // falls through into the next.
        switch (version) {
            case 0:
                // SQLite's ADD COLUMN refuses a NOT NULL column without a non-null default, so the
                // empty-string default is what lets existing rows take the new column.
                database.execSQL("ALTER TABLE `smartHomeAutoScriptSignals` ADD COLUMN `modes` TEXT NOT NULL DEFAULT ''");
                break;
            case 1:
                database.execSQL("ALTER TABLE `tickets` ADD COLUMN `mode` TEXT NOT NULL DEFAULT ''");
                // IF NOT EXISTS turns the create into a no-op when the table is already present,
                // so a repeated run does not fail here; prevPage and nextPage stay nullable.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ticketRemoteKeys` (`id` INTEGER NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))");
                break;
            case 2:
                // The column is nullable with a NULL default, so every existing camera row reads
                // NULL here until it is rewritten.
                database.execSQL("ALTER TABLE `cameras` ADD COLUMN `codecPriorities` TEXT DEFAULT NULL");
                break;
            case 3:
                database.execSQL("ALTER TABLE `smartHomeDeviceSignal` ADD COLUMN `float` INTEGER NOT NULL DEFAULT 0");
                break;
            case 4:
                // A status row is identified by all four key columns together, so the same signal
                // of the same device for one user can hold one row per timestamp.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeDeviceStatuses` (`userId` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `signalName` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `wasShown` INTEGER NOT NULL, PRIMARY KEY(`userId`, `deviceId`, `signalName`, `timestamp`))");
                break;
            case 5:
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeEventsFilter` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `begin_date` TEXT, `end_date` TEXT, `categories` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeEvents` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `supertype_id` INTEGER NOT NULL, `event` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`, `event_id`))");
                // The name follows Room's index_<table>_<columns> pattern; because its first three
                // columns already form the primary key, the uniqueness it enforces adds nothing
                // beyond that key.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_smartHomeEvents_user_id_apartment_id_event_id_timestamp_supertype_id` ON `smartHomeEvents` (`user_id`, `apartment_id`, `event_id`, `timestamp`, `supertype_id`)");
                break;
            case 6:
                // The two account columns are added in place. The cameras table is then recreated
                // because SQLite's ALTER TABLE cannot change a primary key, and the new layout
                // uses (id, apartmentId) and adds timezone. timezone is left out of the INSERT
                // column list, so copied rows get ''. codecPriorities is copied as it stands, so a
                // row that held NULL keeps NULL despite the new '' default.
                SqlBatch.execAll(database, "ALTER TABLE `accounts` ADD COLUMN `balanceSum` REAL NOT NULL DEFAULT 0.0",
                        "ALTER TABLE `accounts` ADD COLUMN `paymentSum` REAL NOT NULL DEFAULT 0.0",
                        "CREATE TABLE IF NOT EXISTS `_new_cameras` " +
                        "(`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `available` INTEGER NOT NULL, `streams` TEXT NOT NULL, `hasArchive` INTEGER NOT NULL, `urlArchive` TEXT NOT NULL, `codecPriorities` TEXT DEFAULT '', `timezone` TEXT DEFAULT '', PRIMARY KEY(`id`, `apartmentId`))",
                        "INSERT INTO `_new_cameras` (`id`,`apartmentId`,`title`,`previewUrl`,`available`,`streams`,`hasArchive`,`urlArchive`,`codecPriorities`)" +
                        " SELECT `id`,`apartmentId`,`title`,`previewUrl`,`available`,`streams`,`hasArchive`,`urlArchive`,`codecPriorities` FROM `cameras`");
                // This runs after the statements passed to execAll, so the copy into _new_cameras
                // has been issued before the source table is dropped; the rename then gives the
                // new table the name cameras.
                database.execSQL("DROP TABLE `cameras`");
                database.execSQL("ALTER TABLE `_new_cameras` RENAME TO `cameras`");
                break;
            case 7:
                // Each of the four groups in this case rebuilds one table so that it is keyed by
                // (apartmentId, id), always in the order create, copy, drop, rename. apartmentId
                // is absent from every INSERT column list, so each copied row takes the default
                // -1; for example, an old row with id 5 becomes the key (-1, 5).
                SqlBatch.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `_new_bottomNavigationSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`apartmentId`, `id`))",
                        "INSERT INTO `_new_bottomNavigationSchema` (`id`,`title`,`actionValue`,`iconURL`,`iconURLActive`,`isActive`) SELECT `id`,`title`,`actionValue`,`iconURL`,`iconURLActive`,`isActive` FROM `bottomNavigationSchema`",
                        "DROP TABLE `bottomNavigationSchema`",
                        "ALTER TABLE `_new_bottomNavigationSchema` RENAME TO `bottomNavigationSchema`");

                // serviceSchema gets the same rebuild; url stays nullable and is copied unchanged
                // along with the seven other columns.
                SqlBatch.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `_new_serviceSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`apartmentId`, `id`))",
                        "INSERT INTO `_new_serviceSchema` (`id`,`title`,`description`,`action`,`actionValue`,`iconURL`,`iconURLActive`,`url`) SELECT `id`,`title`,`description`,`action`,`actionValue`,`iconURL`,`iconURLActive`,`url` FROM `serviceSchema`",
                        "DROP TABLE `serviceSchema`",
                        "ALTER TABLE `_new_serviceSchema` RENAME TO `serviceSchema`");

                // guardSchema uses exactly the same column layout as serviceSchema above, and only
                // the table names differ.
                SqlBatch.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `_new_guardSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`apartmentId`, `id`))",
                        "INSERT INTO `_new_guardSchema` (`id`,`title`,`description`,`action`,`actionValue`,`iconURL`,`iconURLActive`,`url`) SELECT `id`,`title`,`description`,`action`,`actionValue`,`iconURL`,`iconURLActive`,`url` FROM `guardSchema`",
                        "DROP TABLE `guardSchema`",
                        "ALTER TABLE `_new_guardSchema` RENAME TO `guardSchema`");

                // The new moreSchema has no iconURLActive or url column, so only six columns are
                // listed in the copy.
                SqlBatch.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `_new_moreSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, PRIMARY KEY(`apartmentId`, `id`))",
                        "INSERT INTO `_new_moreSchema` (`id`,`title`,`description`,`action`,`actionValue`,`iconURL`)" +
                        " SELECT `id`,`title`,`description`,`action`,`actionValue`,`iconURL` FROM `moreSchema`",
                        "DROP TABLE `moreSchema`",
                        "ALTER TABLE `_new_moreSchema` RENAME TO `moreSchema`");
                break;
            case 8:
                // One settings row per user and apartment; wifi_ssid_connect_rule_ssid_value is
                // the only nullable column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeAutoModesSettings` " +
                        "(`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `local_control_devices_rule_enabled` INTEGER NOT NULL, `ble_advertising_gatt_rule_enabled` INTEGER NOT NULL, `wifi_ssid_connect_rule_enabled` INTEGER NOT NULL, `wifi_ssid_connect_rule_ssid_value` TEXT, `came_mode_enabled` INTEGER NOT NULL, `gone_mode_enabled` INTEGER NOT NULL, `gone_mode_detect_interval_seconds` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`))");
                break;
            case 9:
                database.execSQL("ALTER TABLE `cameras` ADD COLUMN `ratio` REAL DEFAULT NULL");
                break;
            case 10:
                // The receipt and payment detail tables share a shape, except that only the
                // receipt table has a button column; both are keyed by a text id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `uniserviceReceiptDetails` (`id` TEXT NOT NULL, `type` TEXT, `items` TEXT, `content` TEXT, `button` TEXT, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `uniservicePaymentDetails` (`id` TEXT NOT NULL, `type` TEXT, `items` TEXT, `content` TEXT, PRIMARY KEY(`id`))");
                break;
            case 11:
                // The ten statements in this case each add a different column to tickets or
                // ticketTypes, and none depends on another, so how they are split between execAll
                // and execSQL calls leaves the resulting schema unchanged.
                SqlBatch.execAll(database, "ALTER TABLE `tickets` ADD COLUMN `is_paid` INTEGER NOT NULL DEFAULT false",
                        "ALTER TABLE `tickets` ADD COLUMN `prepayment_type` TEXT DEFAULT ''",
                        "ALTER TABLE `tickets` ADD COLUMN `price_type` TEXT DEFAULT ''",
                        "ALTER TABLE `tickets` ADD COLUMN `price_lower` REAL DEFAULT NULL");
                SqlBatch.execAll(database, "ALTER TABLE `tickets` ADD COLUMN `price_upper` REAL DEFAULT NULL",
                        "ALTER TABLE `tickets` ADD COLUMN `is_waiting_payment` INTEGER DEFAULT NULL",
                        "ALTER TABLE `ticketTypes` ADD COLUMN `prepaymentType` TEXT DEFAULT ''",
                        "ALTER TABLE `ticketTypes` ADD COLUMN `priceType` TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE `ticketTypes` ADD COLUMN `priceLower` REAL DEFAULT NULL");
                database.execSQL("ALTER TABLE `ticketTypes` ADD COLUMN `priceUpper` REAL DEFAULT NULL");
                break;
            case 12:
                // modes is required while active_mode may be NULL, keyed by user and apartment.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeAutoScriptMode` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `modes` TEXT NOT NULL, `active_mode` TEXT, PRIMARY KEY(`user_id`, `apartment_id`))");
                break;
            case 13:
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeSignalFrame` " +
                        "(`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `presets` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`))");
                break;
            case 14:
                // Both tables are new and keyed by a single integer id, so no existing rows are
                // touched.
                database.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER NOT NULL, `toUserId` INTEGER NOT NULL, `title` TEXT NOT NULL, `registeredName` TEXT NOT NULL, `description` TEXT NOT NULL, `date` TEXT NOT NULL, `timeStart` TEXT NOT NULL, `timeEnd` TEXT NOT NULL, `status` TEXT NOT NULL, `userFullname` TEXT NOT NULL, `toUserFullname` TEXT NOT NULL, `attachments` TEXT NOT NULL, `isArchive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `appointmentExecutors` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
                break;
            case 15:
                database.execSQL("ALTER TABLE `smartHomeAutoScriptSignals` ADD COLUMN `capabilities` TEXT NOT NULL DEFAULT ''");
                break;
            case 16:
                // Case 16 only creates tables across two execAll groups and copies no data.
                // ujinServiceAddressStorage is keyed by (id, type), so the same id may appear once
                // for each type.
                SqlBatch.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `ujinServiceTicketStorage` (`id` INTEGER NOT NULL, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT NOT NULL, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `ujinServicePersonStorage` (`id` INTEGER NOT NULL, `patronymic` TEXT NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `ujinServiceAddressStorage` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))",
                        "CREATE TABLE IF NOT EXISTS `ujinServiceApartmentStorage` (`id` INTEGER NOT NULL, `phoneOwner` TEXT NOT NULL, `idOwner` INTEGER NOT NULL, `fullnameOwner` TEXT NOT NULL, `idComplex` INTEGER NOT NULL, `titleComplex` TEXT NOT NULL, `idRegion` INTEGER NOT NULL, `titleRegion` TEXT NOT NULL, `idBuilding` INTEGER NOT NULL, `titleBuilding` TEXT NOT NULL, `addressApartment` TEXT, `cityApartment` TEXT, `flatApartment` INTEGER, `idApartment` INTEGER, `titleApartment` TEXT, `entranceApartment` INTEGER, PRIMARY KEY(`id`))");
                // ujinServiceWorkTypeStorage is the only table in this case with a column default,
                // giving archived the value 0.
                SqlBatch.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `ujinServiceBuildingStorage` (`id` INTEGER NOT NULL, `idComplex` INTEGER NOT NULL, `titleComplex` TEXT NOT NULL, `idBuilding` INTEGER NOT NULL, `floor` INTEGER NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `fullAddress` TEXT NOT NULL, `house` TEXT NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `ujinServiceBuildingPropertyStorage` (`id` INTEGER NOT NULL, `area` TEXT NOT NULL, `rentCost` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `building` TEXT NOT NULL, `rentAvailable` INTEGER NOT NULL, `complex` TEXT NOT NULL, `floor` TEXT NOT NULL, `idOwner` INTEGER, `titleOwner` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `ujinServiceExecutorStorage` (`id` INTEGER NOT NULL, `phone` TEXT NOT NULL, `fullname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `email` TEXT NOT NULL, `position` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `surname` TEXT NOT NULL, `listOfCompeteceId` TEXT NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `ujinServiceWorkTypeStorage` (`id` INTEGER NOT NULL, `parentId` INTEGER, `title` TEXT NOT NULL, `archived` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                break;
            case 17:
                database.execSQL("CREATE TABLE IF NOT EXISTS `employeeRatingStorage` (`infoKey` INTEGER NOT NULL, `infoValue` TEXT, PRIMARY KEY(`infoKey`))");
                // The Wi-Fi settings table is keyed by ssid alone, so there is one stored password
                // row per network name.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeWiFiNetworkSettings` (`ssid` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`ssid`))");
                break;
            case 18:
                // Archive rows for one device signal are separated by weight_seconds and time,
                // both part of the key, and value may be NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeArchiveData` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `signal_name` TEXT NOT NULL, `measure` TEXT NOT NULL, `weight_seconds` INTEGER NOT NULL, `time` INTEGER NOT NULL, `status` TEXT NOT NULL, `value` REAL, PRIMARY KEY(`user_id`, `apartment_id`, `device_id`, `signal_name`, `weight_seconds`, `time`))");
                // Legends are keyed like the archive data but without time, giving one row per
                // signal and weight_seconds.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeArchiveLegends` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `signal_name` TEXT NOT NULL, `weight_seconds` INTEGER NOT NULL, `legends` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`, `device_id`, `signal_name`, `weight_seconds`))");
                // The current-value table holds one row per user, apartment, device and signal,
                // and unlike the archive data its val column is NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `smartHomeArchiveCurrentValue` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `signal_name` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `measure` TEXT NOT NULL, `val` REAL NOT NULL, `status` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`, `device_id`, `signal_name`))");
                break;
            case 19:
                // is_debtor goes into the three tables rebuilt in case 7; the NOT NULL column
                // needs the 0 default so existing rows can take it.
                database.execSQL("ALTER TABLE `serviceSchema` ADD COLUMN `is_debtor` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `guardSchema` ADD COLUMN `is_debtor` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `moreSchema` ADD COLUMN `is_debtor` INTEGER NOT NULL DEFAULT 0");
                break;
            case 20:
                // Both new device columns are NOT NULL, so each carries a default that existing
                // rows receive.
                database.execSQL("ALTER TABLE `smartHomeDevices` ADD COLUMN `isAlarm` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `smartHomeDevices` ADD COLUMN `currentStatusTitle` TEXT NOT NULL DEFAULT ''");
                break;
            case 21:
                // start is required and end may be NULL, with one row per user and apartment.
                database.execSQL("CREATE TABLE IF NOT EXISTS `metricsSession` " +
                        "(`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER, PRIMARY KEY(`user_id`, `apartment_id`))");
                break;
            case 22:
                database.execSQL("ALTER TABLE `accounts` ADD COLUMN `commissionTitle` TEXT NOT NULL DEFAULT ''");
                break;
            case 23:
                database.execSQL("ALTER TABLE `bottomNavigationSchema` ADD COLUMN `show_assistant` INTEGER NOT NULL DEFAULT 0");
                break;
            case 24:
                // Every theme and icon column is nullable; only the user and apartment key columns
                // are required.
                database.execSQL("CREATE TABLE IF NOT EXISTS `appConfig` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `icon` TEXT, `dark_theme_splash` TEXT, `dark_theme_background` TEXT, `light_theme_splash` TEXT, `light_theme_background` TEXT, PRIMARY KEY(`user_id`, `apartment_id`))");
                break;
            case 25:
                // A single new table keyed by id; executorId is the only nullable column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ujinServiceInspectionStorage` (`id` INTEGER NOT NULL, `number` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `statusName` TEXT NOT NULL, `statusTitle` TEXT NOT NULL, `tckTicketSourceId` INTEGER NOT NULL, `tckTicketId` INTEGER NOT NULL, `objectId` INTEGER NOT NULL, `complexTitle` TEXT NOT NULL, `buildingAddress` TEXT NOT NULL, `initiatorId` INTEGER NOT NULL, `executorId` INTEGER, `normativeStartTime` TEXT NOT NULL, `normativeEndTime` TEXT NOT NULL, `plannedStartTime` TEXT NOT NULL, `plannedEndTime` TEXT NOT NULL, `violationTitle` TEXT NOT NULL, `violationTotal` INTEGER NOT NULL, `violationDirty` INTEGER NOT NULL, `violationClear` INTEGER NOT NULL, `comment` TEXT NOT NULL, `techCards` TEXT NOT NULL, `works` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `isDeleted` TEXT NOT NULL, PRIMARY KEY(`id`))");
                break;
            case 26:
                database.execSQL("ALTER TABLE `smartHomeConnectionType` ADD COLUMN `bleModelId` TEXT NOT NULL DEFAULT ''");
                break;
            case 27:
                // The three users columns are added in place, and area_guid, being NOT NULL,
                // defaults to ''. The new authUserUtil table requires a try count, while both of
                // its timestamps may be NULL.
                SqlBatch.execAll(database, "ALTER TABLE `users` ADD COLUMN `area_guid` TEXT NOT NULL DEFAULT ''",
                        "ALTER TABLE `users` ADD COLUMN `pantries` TEXT DEFAULT NULL",
                        "ALTER TABLE `users` ADD COLUMN `parkingSlots` TEXT DEFAULT NULL",
                        "CREATE TABLE IF NOT EXISTS `authUserUtil` (`id` INTEGER NOT NULL, `auth_try_count` INTEGER NOT NULL, `first_auth_try_timestamp` INTEGER, `auth_block_timestamp` INTEGER, PRIMARY KEY(`id`))");
                break;
            case 28:
                // slug is added to the same three tables as is_debtor in case 19, with '' for
                // existing rows.
                database.execSQL("ALTER TABLE `serviceSchema` ADD COLUMN `slug` TEXT NOT NULL DEFAULT ''");
                database.execSQL("ALTER TABLE `guardSchema` ADD COLUMN `slug` TEXT NOT NULL DEFAULT ''");
                database.execSQL("ALTER TABLE `moreSchema` ADD COLUMN `slug` TEXT NOT NULL DEFAULT ''");
                break;
            // Any selector not matched above, negatives and values above 28 included, lands here
            // and creates targetItemStorage.
            default:
                database.execSQL("CREATE TABLE IF NOT EXISTS `targetItemStorage` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `slug` TEXT NOT NULL, `type` TEXT NOT NULL, `options` TEXT NOT NULL, PRIMARY KEY(`id`))");
                break;
        }
    }
}
