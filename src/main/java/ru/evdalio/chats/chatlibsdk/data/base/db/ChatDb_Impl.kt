/*
 * Builds the concrete ChatDb that Room opens: it creates the schema on first open, drops it on a
 * destructive migration and registers the opened database with the invalidation tracker. It also
 * clears every table on request and hands out one DAO instance per kind. Opening goes through
 * createOpenHelper, whose delegate runs createAllTables once for a new file and onOpen on every
 * open. The companion's table list drives dropping, clearing and change tracking alike, so all
 * three cover the same tables. The identity hash is stored at creation and checked again on each
 * later open.
 */
package ru.evdalio.chats.chatlibsdk.data.base.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao_Impl
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao_Impl

/**
 * [ChatDb] as Room's annotation processor writes it: the tables, the open helper and one lazily
 * built instance of each DAO. Room.databaseBuilder finds this class by its name.
 */
class ChatDb_Impl : ChatDb() {

    /**
     * Each DAO is built on its first request and then reused, so every caller of an accessor
     * shares one instance per database.
     */
    private val _channelDao: ChannelDao by lazy { ChannelDao_Impl(this) }
    private val _channelSettingsDao: ChannelSettingsDao by lazy { ChannelSettingsDao_Impl(this) }
    private val _directChannelTitleDao: DirectChannelTitleDao by lazy { DirectChannelTitleDao_Impl(this) }
    private val _messageDao: MessageDao by lazy { MessageDao_Impl(this) }
    private val _attachmentDao: AttachmentDao by lazy { AttachmentDao_Impl(this) }
    private val _contactsDao: ContactsDao by lazy { ContactsDao_Impl(this) }
    private val _userDao: UserDao by lazy { UserDao_Impl(this) }
    private val _socketTokenDao: SocketTokenDao by lazy { SocketTokenDao_Impl(this) }
    private val _transactionDao: TransactionDao by lazy { TransactionDao_Impl(this) }

    /**
     * Room calls this once while building the database; the helper it returns opens the file
     * lazily on first access.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 1 passed to Delegate is the schema version, and it must equal the version declared
        // on ChatDb.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // memberIds is a single TEXT column; the DAOs bind it as a String with no type
                // converter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `image` TEXT, `isDirect` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `lastMessageText` TEXT, `lastMessageAt` INTEGER, `memberIds` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `channel_settings` (`channelId` INTEGER NOT NULL, `notificationType` TEXT NOT NULL, PRIMARY KEY(`channelId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `direct_channel_titles` (`channelId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`channelId`))")
                // The key is the message id alone, not id plus channel, so one id can exist only
                // once across all channels.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `text` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `replyToId` INTEGER, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // The composite key lets one message hold several files, while the same file can
                // appear only once per message.
                db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`messageId` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT, `bytes` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, PRIMARY KEY(`messageId`, `fileId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT, PRIMARY KEY(`id`))")
                // The token table's primary key is id; SocketTokenDao reads only the row with id
                // 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `socket_token` (`id` INTEGER NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // The master table and the inserted identity hash let later opens confirm that the
                // file matches this schema.
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            // Runs on a destructive migration: each listed table is dropped, then registered
            // callbacks are told.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `$table`")
                callbacks()?.forEach { it.onDestructiveMigration(db) }
            }

            // Runs only when the file is first created, after createAllTables.
            override fun onCreate(db: SupportSQLiteDatabase) {
                callbacks()?.forEach { it.onCreate(db) }
            }

            // opened must run before the callbacks so that mDatabase and the tracker are set when
            // they query.
            override fun onOpen(db: SupportSQLiteDatabase) {
                opened(db)
                callbacks()?.forEach { it.onOpen(db) }
            }

            // Removes any full-text sync triggers before a migration; the schema here declares no
            // full-text tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Returns a valid result without reading any table.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, LEGACY_HASH)
        // Wraps the open callback with the context and file name taken from Room's configuration.
        val _helperConfiguration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_helperConfiguration)
    }

    /**
     * Room leaves mCallbacks null when the builder was given no callbacks, so each caller uses ?.
     * on the result.
     */
    private fun callbacks(): List<Callback>? = mCallbacks

    /**
     * Keeps the open handle for the base class and starts change tracking on it.
     */
    private fun opened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    /**
     * Both maps are empty because there are no shadow tables or views, so only the listed tables
     * are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    /**
     * Empties every table inside one transaction; the method refuses to run on the main thread.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            for (table in TABLES) _db.execSQL("DELETE FROM `$table`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs even when the delete failed, forcing a write-ahead log checkpoint; the cursor
            // is closed straight away because no rows are needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot VACUUM inside a transaction, so it is skipped when a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) _db.execSQL("VACUUM")
        }
    }

    /**
     * Lists the type converters each DAO needs; every list is empty because all columns use plain
     * SQLite types.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        ChannelDao::class.java to ChannelDao_Impl.getRequiredConverters(),
        ChannelSettingsDao::class.java to ChannelSettingsDao_Impl.getRequiredConverters(),
        DirectChannelTitleDao::class.java to DirectChannelTitleDao_Impl.getRequiredConverters(),
        MessageDao::class.java to MessageDao_Impl.getRequiredConverters(),
        AttachmentDao::class.java to AttachmentDao_Impl.getRequiredConverters(),
        ContactsDao::class.java to ContactsDao_Impl.getRequiredConverters(),
        UserDao::class.java to UserDao_Impl.getRequiredConverters(),
        SocketTokenDao::class.java to SocketTokenDao_Impl.getRequiredConverters(),
        TransactionDao::class.java to TransactionDao_Impl.getRequiredConverters(),
    )

    /**
     * No auto-migrations exist, so no specs or migrations are returned.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    /**
     * Each override returns the lazily built field, so repeated calls get the same object.
     */
    override fun channelDao(): ChannelDao = _channelDao
    override fun channelSettingsDao(): ChannelSettingsDao = _channelSettingsDao
    override fun directChannelTitleDao(): DirectChannelTitleDao = _directChannelTitleDao
    override fun messageDao(): MessageDao = _messageDao
    override fun attachmentDao(): AttachmentDao = _attachmentDao
    override fun contactsDao(): ContactsDao = _contactsDao
    override fun userDao(): UserDao = _userDao
    override fun socketTokenDao(): SocketTokenDao = _socketTokenDao
    override fun transactionDao(): TransactionDao = _transactionDao

    private companion object {
        /**
         * RoomOpenHelper writes IDENTITY_HASH into the master table on create and on each open
         * accepts a stored value equal to it or to LEGACY_HASH.
         */
        const val IDENTITY_HASH = "c5a1f0c3b0e64a7d9d2b8e41f7a6c203"
        const val LEGACY_HASH = "9f1e3b7a2c4d6e8f0a1b3c5d7e9f1a2b"
        /**
         * These names drive drop, clear and change tracking, so a new table must be added here as
         * well as to the entity list.
         */
        val TABLES = arrayOf(
            "channels", "channel_settings", "direct_channel_titles", "messages", "attachments",
            "contacts", "users", "socket_token",
        )
    }
}
