/*
 * Gives Room the app database's schema at version 125 from one list of statements,
 * CREATE_STATEMENTS. createAllTables runs that list on a new file, and dropAllTables removes each
 * table named in it before telling the database. onValidateSchema runs the same list in a scratch
 * database and compares column sets, so the schema that is built and the schema that is demanded
 * come from one source. The create, open and destructive-migration steps are each passed on to the
 * database object. Changing a table therefore means editing its statement and giving older files a
 * migration that ends with the same columns.
 */
package storage

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.evdalio.storage.Database

/**
 * The open-helper delegate of the app database at schema version 125: creates the tables of a new
 * file, drops them for a destructive migration, checks the schema that the migrations leave behind
 * and hands the open connection to the database.
 */
class OpenDelegate(private val database: Database) : RoomOpenHelper.Delegate(125) {

    /**
     * Room runs this on a file that has just been made, before onCreate, and again after
     * dropAllTables when it migrates destructively.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Statements run in list order, which matters for the unique index at the end: it names
        // smartHomeEvents, so it has to come after that table's CREATE TABLE.
        for (statement in CREATE_STATEMENTS) {
            // Every statement carries IF NOT EXISTS, so a table already in the file is left in its
            // own shape rather than brought to this schema. A failing statement throws, and the
            // statements after it do not run.
            db.execSQL(statement)
        }
    }

    /**
     * Room calls this when it migrates destructively. Only the tables listed in TABLES are
     * removed, so a table the file holds under any other name survives the drop.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // The unique index on smartHomeEvents has no entry in TABLES; SQLite drops an index
        // together with the table it belongs to.
        for (table in TABLES) {
            // IF EXISTS keeps a file that lacks one of the tables from failing the drop. An
            // example is a file from before guest_passes_storage was added by the 74 to 75 step.
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        // The database is told only after every drop has run, so at this point the file holds none
        // of the listed tables. Room then runs createAllTables to make them again.
        database.onDelegateDestructiveMigration(db)
    }

    /**
     * Runs only for a new file, after createAllTables, so the tables exist by the time the
     * database gets the call. A file at an older version goes through the migrations and
     * onValidateSchema instead.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onDelegateCreate(db)
    }

    /**
     * Room calls this on each opening of the file, after any create or migration step has
     * finished.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDelegateOpen(db)
    }

    /**
     * Compares every table of the file with the same table as createAllTables makes it (built in a
     * scratch in-memory database): same columns, each with the same type, NOT NULL and place in
     * the primary key. The first table that differs makes the result invalid, and Room then
     * refuses the file.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // SQLiteDatabase.create(null) makes a database that lives only in memory, so running the
        // statements here touches neither the app's file nor the disk.
        val expected = SQLiteDatabase.create(null)
        // The try covers every way out of the loop: the early return on a mismatch and an
        // exception from a statement or a query. The scratch database is closed in each of these
        // cases.
        try {
            // The expected schema comes from the very statements that createAllTables uses. A new
            // file therefore matches by construction, and an edited statement changes both what is
            // made and what migrated files must match.
            for (statement in CREATE_STATEMENTS) {
                // The index statement runs here too, but only columns are compared later, so the
                // index itself is never checked against the file.
                expected.execSQL(statement)
            }
            // Only tables named in TABLES are looked at. An extra table or index in the file does
            // not make the result invalid. Tables after the first mismatch are not reported, so
            // fixing one table can reveal the next.
            for (table in TABLES) {
                val want = expected.rawQuery("PRAGMA table_info(`$table`)", null).use { columns(it) }
                val found = db.query("PRAGMA table_info(`$table`)").use { columns(it) }
                // The sets are compared whole, so the order of columns in a table does not matter,
                // but an added, missing or changed column does. Defaults are not part of the
                // strings, so a migration that gives modelTitle in smartHomeDevices another
                // default value still passes if the column stays TEXT NOT NULL.
                if (want != found) {
                    // The message names the table and prints both sets. They are HashSets, so
                    // their columns appear in no fixed order, and comparing the two lists by eye
                    // needs sorting first.
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "$table.\n Expected:\n$want\n Found:\n$found"
                    )
                }
            }
        } finally {
            // Closed here after the loop finishes or is left early; by then each cursor opened on
            // it has already been closed by use.
            expected.close()
        }
        // Reached only when every listed table matched, so no expected-and-found message is
        // needed.
        return RoomOpenHelper.ValidationResult(true, null)
    }

    /** Each column as "name type notNull pkPosition", by name. */
    private fun columns(cursor: Cursor): Set<String> {
        val result = HashSet<String>()
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no column of
        // that name, which ends the validation with an exception rather than an invalid result.
        val name = cursor.getColumnIndexOrThrow("name")
        // type is the column's declared type as written in its CREATE statement, such as TEXT,
        // INTEGER or REAL. It is uppercased below, so a type written in lower case matches.
        val type = cursor.getColumnIndexOrThrow("type")
        // notnull is 1 for a NOT NULL column and 0 otherwise. A column declared only with DEFAULT
        // NULL, such as pantries in users, gives 0.
        val notNull = cursor.getColumnIndexOrThrow("notnull")
        // pk is 0 for a column outside the primary key and otherwise its 1-based place in the key.
        // In bottomNavigationSchema, PRIMARY KEY(apartmentId, id) gives apartmentId 1 and id 2, so
        // a migration that writes the key as (id, apartmentId) fails validation.
        val pk = cursor.getColumnIndexOrThrow("pk")
        // The cursor starts before its first row, so moveToNext visits each row once and returns
        // false after the last; with no rows the set stays empty.
        while (cursor.moveToNext()) {
            // As a worked example, smartHomeDevices' id TEXT NOT NULL, the first column of its
            // key, becomes "id TEXT 1 1". localLoggerStorage's id INTEGER PRIMARY KEY
            // AUTOINCREMENT NOT NULL becomes "id INTEGER 1 1" as well, because AUTOINCREMENT
            // leaves no mark on the string.
            result.add(
                cursor.getString(name) + " " + cursor.getString(type).uppercase() + " " +
                    cursor.getInt(notNull) + " " + cursor.getInt(pk)
            )
        }
        // The cursor is still open here; the caller's use closes it after this returns.
        return result
    }

    /**
     * Both lists are built once, when the companion is first used, and every OpenDelegate shares
     * them. TABLES reads CREATE_STATEMENTS while it is built, so it must stay declared after it,
     * since properties initialise in source order. For "CREATE TABLE IF NOT EXISTS `users` (…",
     * the text between the first two backticks gives users. The startsWith filter keeps the index
     * statement out. A table added to the list is therefore made, dropped and validated with no
     * other change in this class.
     */
    companion object {
        /**
         * The schema of version 125. Where the migrations give a table's SQL it is theirs (the
         * last rebuild, plus the columns added after it); the tables that no migration shapes
         * hold only their key.
         */
        private val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `area_guid` TEXT NOT NULL DEFAULT '', `pantries` TEXT DEFAULT NULL, `parkingSlots` TEXT DEFAULT NULL, `isInspectionsAvailable` INTEGER NOT NULL DEFAULT false, `isCreateTicketsAvailable` INTEGER NOT NULL DEFAULT false, `isPreMain` INTEGER NOT NULL DEFAULT 0, `management_company_id` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `bottomNavigationSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `show_assistant` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`apartmentId`, `id`))",
            "CREATE TABLE IF NOT EXISTS `profileSchema` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `serviceSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, `is_debtor` INTEGER NOT NULL DEFAULT 0, `slug` TEXT NOT NULL DEFAULT '', `section` TEXT DEFAULT NULL, PRIMARY KEY(`apartmentId`, `id`))",
            "CREATE TABLE IF NOT EXISTS `guardSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, `is_debtor` INTEGER NOT NULL DEFAULT 0, `slug` TEXT NOT NULL DEFAULT '', `section` TEXT DEFAULT NULL, PRIMARY KEY(`apartmentId`, `id`))",
            "CREATE TABLE IF NOT EXISTS `rentSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `slug` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, `is_debtor` INTEGER NOT NULL DEFAULT 0, `section` TEXT, PRIMARY KEY(`apartmentId`, `id`))",
            "CREATE TABLE IF NOT EXISTS `developmentSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `slug` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `iconURLActive` TEXT NOT NULL, `url` TEXT, `is_debtor` INTEGER NOT NULL DEFAULT 0, `section` TEXT, PRIMARY KEY(`apartmentId`, `id`))",
            "CREATE TABLE IF NOT EXISTS `moreSchema` (`apartmentId` INTEGER NOT NULL DEFAULT -1, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `action` TEXT NOT NULL, `actionValue` TEXT NOT NULL, `iconURL` TEXT NOT NULL, `is_debtor` INTEGER NOT NULL DEFAULT 0, `slug` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`apartmentId`, `id`))",
            "CREATE TABLE IF NOT EXISTS `passagePoints` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `passagePointActions` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `actions` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `passageActions` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `newsList` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL, `contentWebView` TEXT NOT NULL DEFAULT '', `publishedAt` TEXT NOT NULL, `images` TEXT NOT NULL, `navigation` TEXT, `enterprise` TEXT, PRIMARY KEY(`id`, `apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `newsListRemoteKeys` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `announcementsList` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL, `contentWebView` TEXT NOT NULL DEFAULT '', `publishedAt` TEXT NOT NULL, `navigation` TEXT, `statistic` TEXT, `cover` TEXT, `images` TEXT, PRIMARY KEY(`id`, `apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `announcementsListRemoteKeys` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `bmsInfo` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `intercoms` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `cameras` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `available` INTEGER NOT NULL, `streams` TEXT NOT NULL, `hasArchive` INTEGER NOT NULL, `urlArchive` TEXT NOT NULL, `codecPriorities` TEXT DEFAULT '', `timezone` TEXT DEFAULT '', `ratio` REAL DEFAULT NULL, PRIMARY KEY(`id`, `apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `counterModels` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL DEFAULT 0, `serialNumber` TEXT NOT NULL, `unitName` TEXT NOT NULL, `counterStatus` INTEGER NOT NULL, `title` TEXT NOT NULL, `signalId` TEXT NOT NULL DEFAULT '', `currentValueCounter` TEXT NOT NULL, `lastDateCurrentValue` TEXT NOT NULL, `totalLastMonth` TEXT NOT NULL, `tags` TEXT NOT NULL, `model` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`signalId`, `apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `counterGroups` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`, `apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `countersData` (`apartmentId` INTEGER NOT NULL, `showButton` INTEGER NOT NULL, `buttonName` TEXT NOT NULL, `hasAutomatedCommercialAccountingSystem` INTEGER NOT NULL, `errorMessage` TEXT DEFAULT '', `notification` TEXT DEFAULT '', `validDelta` TEXT NOT NULL, PRIMARY KEY(`apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER NOT NULL, `balanceSum` REAL NOT NULL DEFAULT 0.0, `paymentSum` REAL NOT NULL DEFAULT 0.0, `commissionTitle` TEXT NOT NULL DEFAULT '', `balanceSubTitle` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `operations` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `tickets` (`id` INTEGER NOT NULL, `apartmentId` INTEGER NOT NULL DEFAULT -1, `title` TEXT NOT NULL, `number` TEXT NOT NULL, `description` TEXT NOT NULL, `assignees` TEXT NOT NULL, `chatChannelId` INTEGER NOT NULL, `unreadMessages` INTEGER NOT NULL, `status` TEXT NOT NULL, `ticketClass` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `type` INTEGER, `rate` INTEGER, `rateComment` TEXT, `relatedUserToken` TEXT, `enterpriseId` INTEGER, `objectId` INTEGER, `objectType` TEXT, `mode` TEXT NOT NULL DEFAULT '', `is_paid` INTEGER NOT NULL DEFAULT false, `prepayment_type` TEXT DEFAULT '', `price_type` TEXT DEFAULT '', `price_lower` REAL DEFAULT NULL, `price_upper` REAL DEFAULT NULL, `is_waiting_payment` INTEGER DEFAULT NULL, `view_number` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`, `apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `ticketTypes` (`id` INTEGER NOT NULL, `archived` INTEGER DEFAULT NULL, `prepaymentType` TEXT DEFAULT '', `priceType` TEXT DEFAULT '', `priceLower` REAL DEFAULT NULL, `priceUpper` REAL DEFAULT NULL, `hint` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ticketStatuses` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profileData` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profileObjects` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profileApartmentInfo` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profileVehicles` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profileSubAccounts` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profileUserJoinRequests` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `profileEnterprises` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketBanners` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketCategories` (`id` INTEGER NOT NULL, `iconType` TEXT DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketOffers` (`id` INTEGER NOT NULL, `badges` TEXT DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketOffersDetails` (`id` INTEGER NOT NULL, `paymentOptionsIds` TEXT DEFAULT NULL, `badges` TEXT DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketCartOffers` (`id` INTEGER NOT NULL, `isPriceClarificationRequired` INTEGER DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketCartCompanies` (`id` INTEGER NOT NULL, `paymentOptionsIds` TEXT DEFAULT NULL, `isPriceClarificationRequired` INTEGER DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketCompanies` (`id` INTEGER NOT NULL, `offersCount` INTEGER NOT NULL DEFAULT 0, `additionalImages` TEXT DEFAULT NULL, `action` TEXT DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketCompanyContacts` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeDeviceType` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeMainScreenConfig` (`id` INTEGER NOT NULL, `smartHomeSettings` TEXT DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeSettingsScreenConfig` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeConnectionType` (`id` INTEGER NOT NULL, `bleModelId` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeDeviceSignal` (`id` INTEGER NOT NULL, `float` INTEGER NOT NULL DEFAULT 0, `notificationsCount` INTEGER NOT NULL DEFAULT 0, `keys_list` TEXT DEFAULT '', PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeSettingsBlock` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeDeviceFooter` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeDeviceHeader` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeWiFiNetwork` (`id` INTEGER NOT NULL, `isVisibleToShow` INTEGER NOT NULL DEFAULT true, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeDevices` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `signal` TEXT NOT NULL, `mainScreenName` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `humanTitle` TEXT NOT NULL, `channels` INTEGER NOT NULL, `icon` TEXT NOT NULL, `svg` TEXT NOT NULL, `description` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `model` TEXT NOT NULL, `modelTitle` TEXT NOT NULL DEFAULT '', `tags` TEXT NOT NULL, `specification` TEXT NOT NULL, `room` TEXT NOT NULL, `status` TEXT NOT NULL, `controls` TEXT NOT NULL, `dopControls` TEXT NOT NULL, `restart` INTEGER NOT NULL, `resetWiFi` INTEGER NOT NULL, `manual` TEXT NOT NULL, `isAlarm` INTEGER NOT NULL DEFAULT 0, `currentStatusTitle` TEXT NOT NULL DEFAULT '', `notificationsCount` INTEGER NOT NULL DEFAULT 0, `statusLastOnlineTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `userId`, `signal`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeRooms` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeAutoScriptSignals` (`id` INTEGER NOT NULL, `modes` TEXT NOT NULL DEFAULT '', `capabilities` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeAutoScriptList` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeEventsFilter` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `begin_date` TEXT, `end_date` TEXT, `categories` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeEvents` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `supertype_id` INTEGER NOT NULL, `event` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`, `event_id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeAutoScriptMode` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `modes` TEXT NOT NULL, `active_mode` TEXT, PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeSignalFrame` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `presets` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `guest_passes_storage` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `myPasses` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `acmsKeys` (`id` INTEGER NOT NULL, `unique_phone_value` TEXT DEFAULT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `mainScreen` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `main_screen_schema` TEXT NOT NULL, `main_screen_news_items` TEXT NOT NULL, `main_screen_camera_items` TEXT NOT NULL, `main_screen_stories_items` TEXT NOT NULL, `main_screen_favorites_items` TEXT NOT NULL DEFAULT '', `main_screen_market_items` TEXT DEFAULT '', `main_screen_construction_progress_items` TEXT DEFAULT '', PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `polls` (`id` INTEGER NOT NULL, `isMultipleChoice` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeTopRooms` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `pushToken` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `giveAccess` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `appSettings` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `unregisteredUser` (`userId` INTEGER NOT NULL, PRIMARY KEY(`userId`))",
            "CREATE TABLE IF NOT EXISTS `authUserUtil` (`id` INTEGER NOT NULL, `auth_try_count` INTEGER NOT NULL, `first_auth_try_timestamp` INTEGER, `auth_block_timestamp` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ticketProperties` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `apartmentId` INTEGER NOT NULL, `enterprise` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ticketRemoteKeys` (`id` INTEGER NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeDeviceStatuses` (`userId` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `signalName` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `wasShown` INTEGER NOT NULL, PRIMARY KEY(`userId`, `deviceId`, `signalName`, `timestamp`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeAutoModesSettings` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `local_control_devices_rule_enabled` INTEGER NOT NULL, `ble_advertising_gatt_rule_enabled` INTEGER NOT NULL, `wifi_ssid_connect_rule_enabled` INTEGER NOT NULL, `wifi_ssid_connect_rule_ssid_value` TEXT, `came_mode_enabled` INTEGER NOT NULL, `gone_mode_enabled` INTEGER NOT NULL, `gone_mode_detect_interval_seconds` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `uniserviceReceiptDetails` (`id` TEXT NOT NULL, `type` TEXT, `items` TEXT, `content` TEXT, `button` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `uniservicePaymentDetails` (`id` TEXT NOT NULL, `type` TEXT, `items` TEXT, `content` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER NOT NULL, `toUserId` INTEGER NOT NULL, `title` TEXT NOT NULL, `registeredName` TEXT NOT NULL, `description` TEXT NOT NULL, `date` TEXT NOT NULL, `timeStart` TEXT NOT NULL, `timeEnd` TEXT NOT NULL, `status` TEXT NOT NULL, `userFullname` TEXT NOT NULL, `toUserFullname` TEXT NOT NULL, `attachments` TEXT NOT NULL, `isArchive` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `appointmentExecutors` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ujinServiceTicketStorage` (`id` INTEGER NOT NULL, `insertionSequence` INTEGER, `objects` TEXT, `description` TEXT, `createdAt` TEXT, `title` TEXT NOT NULL, `priority` TEXT NOT NULL, `number` TEXT NOT NULL, `plannedStartAt` TEXT, `updateAt` TEXT, `assignees` TEXT, `className` TEXT NOT NULL, `status` TEXT NOT NULL, `plannedEndAt` TEXT, `orderTypes` TEXT, `inspection` TEXT, `inspectionId` INTEGER, `workTypeIds` TEXT, `techCardIds` TEXT, `channels` TEXT, `idCreator` INTEGER, `phoneInitiator` TEXT, `idInitiator` INTEGER, `titleInitiator` TEXT, `emailInitiator` TEXT, `idChannel` INTEGER, `channelTitle` TEXT DEFAULT '', `isHidden` INTEGER DEFAULT false, `canWriteInTicketResidentChat` INTEGER, `rate` INTEGER, `comment` TEXT, `idUser` INTEGER, `isPaid` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ujinServicePersonStorage` (`id` INTEGER NOT NULL, `patronymic` TEXT NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ujinServiceAddressStorage` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))",
            "CREATE TABLE IF NOT EXISTS `ujinServiceApartmentStorage` (`id` INTEGER NOT NULL, `phoneOwner` TEXT NOT NULL, `idOwner` INTEGER NOT NULL, `fullnameOwner` TEXT NOT NULL, `idComplex` INTEGER NOT NULL, `titleComplex` TEXT NOT NULL, `idRegion` INTEGER NOT NULL, `titleRegion` TEXT NOT NULL, `idBuilding` INTEGER NOT NULL, `titleBuilding` TEXT NOT NULL, `addressApartment` TEXT, `cityApartment` TEXT, `flatApartment` INTEGER, `idApartment` INTEGER, `titleApartment` TEXT, `entranceApartment` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ujinServiceBuildingStorage` (`id` INTEGER NOT NULL, `idComplex` INTEGER NOT NULL, `titleComplex` TEXT NOT NULL, `idBuilding` INTEGER NOT NULL, `floor` INTEGER NOT NULL, `city` TEXT, `street` TEXT, `fullAddress` TEXT, `house` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ujinServiceBuildingPropertyStorage` (`id` INTEGER NOT NULL, `area` TEXT NOT NULL, `rentCost` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `building` TEXT NOT NULL, `rentAvailable` INTEGER NOT NULL, `complex` TEXT NOT NULL, `floor` TEXT NOT NULL, `idOwner` INTEGER, `titleOwner` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ujinServiceExecutorStorage` (`id` INTEGER NOT NULL, `phone` TEXT NOT NULL, `fullname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `email` TEXT NOT NULL, `position` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `surname` TEXT NOT NULL, `listOfCompeteceId` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `employeeRatingStorage` (`infoKey` INTEGER NOT NULL, `infoValue` TEXT, PRIMARY KEY(`infoKey`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeWiFiNetworkSettings` (`ssid` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`ssid`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeArchiveData` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `signal_name` TEXT NOT NULL, `measure` TEXT NOT NULL, `weight_seconds` INTEGER NOT NULL, `time` INTEGER NOT NULL, `status` TEXT NOT NULL, `value` REAL, PRIMARY KEY(`user_id`, `apartment_id`, `device_id`, `signal_name`, `weight_seconds`, `time`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeArchiveLegends` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `signal_name` TEXT NOT NULL, `weight_seconds` INTEGER NOT NULL, `legends` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`, `device_id`, `signal_name`, `weight_seconds`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeArchiveCurrentValue` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `signal_name` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `measure` TEXT NOT NULL, `val` REAL NOT NULL, `status` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`user_id`, `apartment_id`, `device_id`, `signal_name`))",
            "CREATE TABLE IF NOT EXISTS `metricsSession` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER, PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `appConfig` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `icon` TEXT, `dark_theme_splash` TEXT, `dark_theme_background` TEXT, `light_theme_splash` TEXT, `light_theme_background` TEXT, `developer_mode` INTEGER NOT NULL DEFAULT false, `market_availability_status` TEXT DEFAULT '', `market_strings` TEXT DEFAULT NULL, `is_feedback_available` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `ujinServiceInspectionStorage` (`id` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `statusName` TEXT NOT NULL, `statusTitle` TEXT NOT NULL, `tckTicketSourceId` INTEGER NOT NULL, `tckTicketId` INTEGER NOT NULL, `objectId` INTEGER NOT NULL, `objectType` TEXT NOT NULL DEFAULT '', `complexTitle` TEXT NOT NULL, `buildingAddress` TEXT NOT NULL, `initiatorId` INTEGER NOT NULL, `initiatorFullname` TEXT NOT NULL DEFAULT '', `executorId` INTEGER NOT NULL, `executorFullname` TEXT NOT NULL DEFAULT '', `startedAt` TEXT NOT NULL DEFAULT '', `normativeStartTime` TEXT NOT NULL, `normativeEndTime` TEXT NOT NULL, `plannedStartTime` TEXT NOT NULL, `plannedEndTime` TEXT NOT NULL, `violationTitle` TEXT NOT NULL, `violationWorkCount` INTEGER NOT NULL DEFAULT 0, `violationDetected` INTEGER NOT NULL DEFAULT 0, `violationNotDetected` INTEGER NOT NULL DEFAULT 0, `violationNotApplicable` INTEGER NOT NULL DEFAULT 0, `number` TEXT NOT NULL, `tckTicketNumber` TEXT NOT NULL DEFAULT '', `comment` TEXT NOT NULL, `checklists` TEXT, `techCards` TEXT, `works` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `actualEndAt` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `targetItemStorage` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `slug` TEXT NOT NULL, `type` TEXT NOT NULL, `options` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `paymentOptionsStorage` (`id` INTEGER NOT NULL, `slug` TEXT, `title` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `localLoggerStorage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `message` TEXT, `dateTime` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `profileJoinTypeStorage` (`id` INTEGER NOT NULL, `profile_types` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `searchRentList` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `address` TEXT NOT NULL DEFAULT '', `floor_number` TEXT NOT NULL, `number` TEXT NOT NULL, `capacity` INTEGER NOT NULL DEFAULT 0, `slot_size` INTEGER DEFAULT 0, `rent_price` INTEGER NOT NULL, `image` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `myRentBooking` (`rent_id` TEXT NOT NULL, `area_id` TEXT NOT NULL, `area_title` TEXT, `area_type_title` TEXT, `start` INTEGER, `finish` INTEGER, `time_title` TEXT, `status_title` TEXT, `status_id` INTEGER NOT NULL, `manager` TEXT, `address` TEXT NOT NULL DEFAULT '', `floor_number` TEXT NOT NULL DEFAULT '', `number` TEXT NOT NULL DEFAULT '', `payment_sum` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`rent_id`, `area_id`))",
            "CREATE TABLE IF NOT EXISTS `smartHomeSettings` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `view` TEXT NOT NULL, `type` TEXT NOT NULL, `order` INTEGER NOT NULL, `typeInformation` TEXT NOT NULL, `apartmentValue` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `appInit` (`user_id` INTEGER NOT NULL, `apartment_id` INTEGER NOT NULL, `developer_screen` INTEGER, `ghost_token` TEXT, `displayable_app_name` TEXT, `show_demo_button` INTEGER, `show_registration_button` INTEGER, `chats_with_neighbors` INTEGER, `disabled_screen_title` TEXT DEFAULT NULL, `disabled_screen_description` TEXT DEFAULT NULL, `disabled_screen_image_url` TEXT DEFAULT NULL, `disabled_screen_google_play_url` TEXT DEFAULT NULL, `disabled_screen_rustore_url` TEXT DEFAULT NULL, `languages` TEXT DEFAULT NULL, PRIMARY KEY(`user_id`, `apartment_id`))",
            "CREATE TABLE IF NOT EXISTS `ujin_service_pass_storage` (`id` INTEGER NOT NULL, `employee_id` INTEGER NOT NULL, `enterprise` TEXT, `complex` TEXT, `strategy` TEXT, `state` TEXT, `vehicles` TEXT NOT NULL, `comment` TEXT NOT NULL, `active_from` TEXT NOT NULL, `active_to` TEXT NOT NULL, `work_time_from` TEXT NOT NULL, `work_time_to` TEXT NOT NULL, `created_at` TEXT NOT NULL, `is_expired` INTEGER NOT NULL, `is_archive` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `navigation` (`id` INTEGER NOT NULL, `navigation_url` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `offersRemoteKeys` (`id` INTEGER NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `construction_complex_info_storage` (`id` INTEGER NOT NULL, `realId` INTEGER NOT NULL, `uid` TEXT NOT NULL, `buildProgress` REAL NOT NULL, `viewComplexReadiness` INTEGER NOT NULL, `imagesUrls` TEXT, `title` TEXT NOT NULL, `address` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `prices` TEXT, `description` TEXT NOT NULL, `site` TEXT NOT NULL, `descriptionMore` TEXT NOT NULL, `hasSmartHouse` INTEGER NOT NULL, `ipoteka` TEXT, `action` TEXT, `demoFlatUid` TEXT NOT NULL, `developerConfig` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `unavailableMarketInfo` (`id` INTEGER NOT NULL, `marketStrings` TEXT, `templates` TEXT, `companies` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `marketDemoOffersDetails` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `imagesUrls` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `new_receipts_object` (`user_id` INTEGER NOT NULL, `area_guid` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `square` TEXT NOT NULL, `address` TEXT NOT NULL, `complex_name` TEXT NOT NULL, `balance_sum` REAL NOT NULL, `currency_symbol` TEXT NOT NULL, `balance_status_id` TEXT NOT NULL, `balance_status_title` TEXT NOT NULL, `documents` TEXT NOT NULL, `image_url` TEXT, `insertion_index` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `area_guid`))",
            "CREATE TABLE IF NOT EXISTS `new_receipts_personal_account` (`user_id` INTEGER NOT NULL, `area_guid` TEXT NOT NULL, `insertion_index` INTEGER NOT NULL, `account_number` TEXT NOT NULL, `account_type_id` INTEGER NOT NULL, `account_type_title` TEXT NOT NULL, `account_type_slug` TEXT NOT NULL, `resource_company_id` INTEGER NOT NULL, `resource_company_title` TEXT NOT NULL, `balance` REAL NOT NULL, `payment_status_id` INTEGER NOT NULL, `payment_status_title` TEXT NOT NULL, `penalty_sum` REAL NOT NULL, `currency_title` TEXT NOT NULL, `currency_symbol` TEXT NOT NULL, `currency_short` TEXT NOT NULL, `currency_plural` TEXT NOT NULL, `active_from` TEXT NOT NULL, `vendor_guid` TEXT NOT NULL, `vendor_area_guid` TEXT NOT NULL, `accruals` TEXT NOT NULL, `payments` TEXT NOT NULL, `resource_company_info_groups` TEXT DEFAULT '', PRIMARY KEY(`user_id`, `account_number`))",
            "CREATE TABLE IF NOT EXISTS `bmsInfo2` (`apartmentId` INTEGER NOT NULL, `id` INTEGER, `title` TEXT, `text` TEXT, `logo` TEXT, `contacts` TEXT, PRIMARY KEY(`apartmentId`))",
            "CREATE TABLE IF NOT EXISTS `widget_stories` (`id` INTEGER NOT NULL, `screen` TEXT NOT NULL, `icon` TEXT NOT NULL, `preview` TEXT, `frames` TEXT NOT NULL, `is_viewed` INTEGER NOT NULL DEFAULT false, `is_liked` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`, `screen`))",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_smartHomeEvents_user_id_apartment_id_event_id_timestamp_supertype_id` ON `smartHomeEvents` (`user_id`, `apartment_id`, `event_id`, `timestamp`, `supertype_id`)"
        )

        /** Every table that CREATE_STATEMENTS makes, in order. */
        private val TABLES = CREATE_STATEMENTS
            .filter { it.startsWith("CREATE TABLE") }
            .map { it.substringAfter('`').substringBefore('`') }
    }
}
