/*
 * Implements the chat DAOs by hand against Room's runtime classes: insertion adapters, shared
 * statements and cursor mapping. Small private helpers bind nullable values, read nullable columns
 * and run the three statement patterns (a query into a list, an insert in a transaction, and an
 * update or delete in a transaction). The single-table DAOs also offer insert methods that open no
 * transaction. TransactionDao_Impl calls those inside its own transaction, so several tables
 * change together or not at all. Column reads look up each index by name, so a renamed column
 * fails at read time instead of mapping the wrong value.
 */
package ru.evdalio.chats.chatlibsdk.data.base.db.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.AttachmentDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelSettingsDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ContactDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.DirectChannelTitleDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.MessageDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.SocketTokenDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.UserDbEntity

// The chat DAOs as Room's annotation processor writes them (there is no processor in this build).

private fun SupportSQLiteStatement.bindStringOrNull(index: Int, value: String?) {
    // A String? cannot go to bindString as null, so the null case gets an explicit NULL binding.
    if (value == null) bindNull(index) else bindString(index, value)
}

/**
 * Same pattern for optional Long columns such as lastMessageAt and replyToId.
 */
private fun SupportSQLiteStatement.bindLongOrNull(index: Int, value: Long?) {
    if (value == null) bindNull(index) else bindLong(index, value)
}

/**
 * Checking isNull first keeps a NULL column as null instead of any value getString might give.
 */
private fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

/**
 * getLong gives 0 for NULL, so without this check a missing lastMessageAt or replyToId would read
 * as 0.
 */
private fun Cursor.longOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)

/** Runs a shared statement in a transaction, as Room does for @Query UPDATE and DELETE. */
private fun RoomDatabase.executeShared(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
    // Fails when called inside a suspending Room transaction on another thread, where this
    // blocking write could deadlock.
    assertNotSuspendingTransaction()
    // The statement is compiled once and shared; acquire hands it out and release returns it for
    // reuse.
    val _stmt = statement.acquire()
    bind(_stmt)
    try {
        // The update or delete runs in its own transaction; inside an outer transaction this nests
        // into it.
        beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            // Without this mark, endTransaction rolls back, so an exception from
            // executeUpdateDelete leaves the table unchanged.
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    } finally {
        // Release runs whether or not the update succeeded, so the shared statement is always
        // freed.
        statement.release(_stmt)
    }
}

/**
 * Inserts the whole list in one transaction, so if one row fails none of the list is kept.
 */
private fun <T> RoomDatabase.insertInTransaction(adapter: EntityInsertionAdapter<T>, entities: Iterable<T>) {
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        // The adapter binds each entity in turn and runs its INSERT OR REPLACE statement.
        adapter.insert(entities)
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

/**
 * Runs a SELECT and maps each row with read; args bind to the ? placeholders in order.
 */
private fun <T> RoomDatabase.queryList(sql: String, args: List<Any?>, read: (Cursor) -> T): List<T> {
    val _statement = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { i, arg ->
        when (arg) {
            // SQLite placeholders start at 1, so list index 0 binds to ?1; Int and Long bind as
            // integers, anything else as its toString text.
            null -> _statement.bindNull(i + 1)
            is Int -> _statement.bindLong(i + 1, arg.toLong())
            is Long -> _statement.bindLong(i + 1, arg)
            else -> _statement.bindString(i + 1, arg.toString())
        }
    }
    assertNotSuspendingTransaction()
    // The false and null mean the cursor is not copied and no cancellation signal is used.
    val _cursor = androidx.room.util.query(this, _statement, false, null)
    try {
        // The list is sized from the cursor's row count; an empty result gives an empty list,
        // never null.
        val _result = ArrayList<T>(_cursor.count)
        while (_cursor.moveToNext()) _result.add(read(_cursor))
        return _result
    } finally {
        // The cursor closes and the query object is released even if read throws partway through.
        _cursor.close()
        _statement.release()
    }
}

/**
 * Serves ChannelDao over the given database, with statements built once per instance and reused.
 */
class ChannelDao_Impl(private val __db: RoomDatabase) : ChannelDao {
    private val __insertionAdapterOfChannelDbEntity = object : EntityInsertionAdapter<ChannelDbEntity>(__db) {
        // The column order here must match the bind indexes 1 to 10 below.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `channels` (`id`,`title`,`image`,`isDirect`,`isPinned`,`unreadCount`,`lastMessageText`,`lastMessageAt`,`memberIds`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ChannelDbEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.title)
            statement.bindStringOrNull(3, entity.image)
            // Booleans are stored as 1 or 0, and read maps any non-zero value back to true.
            statement.bindLong(4, if (entity.isDirect) 1L else 0L)
            statement.bindLong(5, if (entity.isPinned) 1L else 0L)
            statement.bindLong(6, entity.unreadCount.toLong())
            statement.bindStringOrNull(7, entity.lastMessageText)
            statement.bindLongOrNull(8, entity.lastMessageAt)
            statement.bindString(9, entity.memberIds)
            statement.bindLong(10, entity.position.toLong())
        }
    }
    /**
     * Each shared statement holds one fixed SQL text; its parameters are bound fresh for every
     * call.
     */
    private val __preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM channels WHERE id = ?"
    }
    /**
     * Adds the bound increment to the current unreadCount instead of overwriting it.
     */
    private val __preparedStmtOfUpdateLastMessage = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "UPDATE channels SET lastMessageText = ?, lastMessageAt = ?, unreadCount = unreadCount + ? WHERE id = ?"
    }
    private val __preparedStmtOfResetUnread = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE channels SET unreadCount = 0 WHERE id = ?"
    }

    /**
     * Shared by getAll and get, it builds one entity from the cursor's current row.
     */
    private fun read(_cursor: Cursor) = ChannelDbEntity(
        id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
        title = _cursor.getString(getColumnIndexOrThrow(_cursor, "title")),
        image = _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "image")),
        isDirect = _cursor.getInt(getColumnIndexOrThrow(_cursor, "isDirect")) != 0,
        isPinned = _cursor.getInt(getColumnIndexOrThrow(_cursor, "isPinned")) != 0,
        unreadCount = _cursor.getInt(getColumnIndexOrThrow(_cursor, "unreadCount")),
        lastMessageText = _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "lastMessageText")),
        lastMessageAt = _cursor.longOrNull(getColumnIndexOrThrow(_cursor, "lastMessageAt")),
        memberIds = _cursor.getString(getColumnIndexOrThrow(_cursor, "memberIds")),
        position = _cursor.getInt(getColumnIndexOrThrow(_cursor, "position")),
    )

    /**
     * No arguments are bound; ordering is done by SQLite with pinned rows first.
     */
    override fun getAll(): List<ChannelDbEntity> =
        __db.queryList("SELECT * FROM channels ORDER BY isPinned DESC, position ASC", emptyList(), ::read)

    /**
     * id is the primary key, so at most one row matches and firstOrNull gives null when none do.
     */
    override fun get(id: Int): ChannelDbEntity? =
        __db.queryList("SELECT * FROM channels WHERE id = ?", listOf(id), ::read).firstOrNull()

    /**
     * A single channel is wrapped in a list so it goes through the same transactional insert.
     */
    override fun insert(channel: ChannelDbEntity) = __db.insertInTransaction(__insertionAdapterOfChannelDbEntity, listOf(channel))

    override fun delete(id: Int) = __db.executeShared(__preparedStmtOfDelete) { it.bindLong(1, id.toLong()) }

    /**
     * Binds in placeholder order: text to ?1, at to ?2, increment to ?3 and id to ?4; swapping any
     * two writes the wrong columns.
     */
    override fun updateLastMessage(text: String, at: Long, unreadIncrement: Int, id: Int) =
        __db.executeShared(__preparedStmtOfUpdateLastMessage) {
            it.bindString(1, text)
            it.bindLong(2, at)
            it.bindLong(3, unreadIncrement.toLong())
            it.bindLong(4, id.toLong())
        }

    /**
     * Only the id is bound; the 0 is fixed in the SQL.
     */
    override fun resetUnread(id: Int) = __db.executeShared(__preparedStmtOfResetUnread) { it.bindLong(1, id.toLong()) }

    /** Inserts without a transaction of its own, for [TransactionDao_Impl]. */
    internal fun insertAllInOpenTransaction(channels: List<ChannelDbEntity>) = __insertionAdapterOfChannelDbEntity.insert(channels)

    /**
     * ChatDb_Impl collects these lists for its converter map; an empty list means no converter is
     * needed.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Settings are read and written one channel at a time.
 */
class ChannelSettingsDao_Impl(private val __db: RoomDatabase) : ChannelSettingsDao {
    private val __insertionAdapterOfChannelSettingsDbEntity = object : EntityInsertionAdapter<ChannelSettingsDbEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `channel_settings` (`channelId`,`notificationType`) VALUES (?,?)"

        // notificationType is stored as plain text with no check on its value.
        override fun bind(statement: SupportSQLiteStatement, entity: ChannelSettingsDbEntity) {
            statement.bindLong(1, entity.channelId.toLong())
            statement.bindString(2, entity.notificationType)
        }
    }

    /**
     * Keyed by channelId, so the query gives at most one row, and null means nothing is stored.
     */
    override fun get(channelId: Int): ChannelSettingsDbEntity? =
        __db.queryList("SELECT * FROM channel_settings WHERE channelId = ?", listOf(channelId)) { _cursor ->
            ChannelSettingsDbEntity(
                channelId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "channelId")),
                notificationType = _cursor.getString(getColumnIndexOrThrow(_cursor, "notificationType")),
            )
        }.firstOrNull()

    /**
     * An existing row for the channel is replaced whole.
     */
    override fun insert(settings: ChannelSettingsDbEntity) =
        __db.insertInTransaction(__insertionAdapterOfChannelSettingsDbEntity, listOf(settings))

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Titles of direct channels, one row per channel.
 */
class DirectChannelTitleDao_Impl(private val __db: RoomDatabase) : DirectChannelTitleDao {
    private val __insertionAdapterOfDirectChannelTitleDbEntity = object : EntityInsertionAdapter<DirectChannelTitleDbEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `direct_channel_titles` (`channelId`,`userId`,`title`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DirectChannelTitleDbEntity) {
            statement.bindLong(1, entity.channelId.toLong())
            statement.bindLong(2, entity.userId.toLong())
            statement.bindString(3, entity.title)
        }
    }

    /**
     * Returns null when the channel has no stored title.
     */
    override fun get(channelId: Int): DirectChannelTitleDbEntity? =
        __db.queryList("SELECT * FROM direct_channel_titles WHERE channelId = ?", listOf(channelId)) { _cursor ->
            DirectChannelTitleDbEntity(
                channelId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "channelId")),
                userId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "userId")),
                title = _cursor.getString(getColumnIndexOrThrow(_cursor, "title")),
            )
        }.firstOrNull()

    /**
     * Runs its own transaction, unlike the variant below.
     */
    override fun insertAll(titles: List<DirectChannelTitleDbEntity>) =
        __db.insertInTransaction(__insertionAdapterOfDirectChannelTitleDbEntity, titles)

    /**
     * Opens no transaction of its own, so TransactionDao_Impl calls it inside its own.
     */
    internal fun insertAllInOpenTransaction(titles: List<DirectChannelTitleDbEntity>) =
        __insertionAdapterOfDirectChannelTitleDbEntity.insert(titles)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Serves MessageDao, including reads ordered newest first by id and the read-marking update.
 */
class MessageDao_Impl(private val __db: RoomDatabase) : MessageDao {
    private val __insertionAdapterOfMessageDbEntity = object : EntityInsertionAdapter<MessageDbEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `messages` (`id`,`channelId`,`authorId`,`text`,`createdAt`,`replyToId`,`isRead`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: MessageDbEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.channelId.toLong())
            statement.bindLong(3, entity.authorId.toLong())
            statement.bindString(4, entity.text)
            statement.bindLong(5, entity.createdAt)
            // replyToId is widened from Int? to Long? for binding, and a null target stays NULL.
            statement.bindLongOrNull(6, entity.replyToId?.toLong())
            statement.bindLong(7, if (entity.isRead) 1L else 0L)
        }
    }
    private val __preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM messages WHERE id = ?"
    }
    private val __preparedStmtOfDeleteByChannel = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM messages WHERE channelId = ?"
    }
    /**
     * The users subquery takes no parameter, so only channelId and upToId are bound.
     */
    private val __preparedStmtOfMarkRead = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "UPDATE messages SET isRead = 1 WHERE channelId = ? AND id <= ? AND authorId NOT IN (SELECT id FROM users)"
    }

    /**
     * With channel 5 holding ids 7, 9 and 8, rows come back as 9, 8, 7.
     */
    override fun getByChannel(channelId: Int): List<MessageDbEntity> =
        __db.queryList("SELECT * FROM messages WHERE channelId = ? ORDER BY id DESC", listOf(channelId)) { _cursor ->
            MessageDbEntity(
                id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
                channelId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "channelId")),
                authorId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "authorId")),
                text = _cursor.getString(getColumnIndexOrThrow(_cursor, "text")),
                createdAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "createdAt")),
                replyToId = _cursor.longOrNull(getColumnIndexOrThrow(_cursor, "replyToId"))?.toInt(),
                isRead = _cursor.getInt(getColumnIndexOrThrow(_cursor, "isRead")) != 0,
            )
        }

    /**
     * The whole list is replaced in one transaction; attachments are not touched here.
     */
    override fun insertAll(messages: List<MessageDbEntity>) = __db.insertInTransaction(__insertionAdapterOfMessageDbEntity, messages)

    override fun delete(id: Int) = __db.executeShared(__preparedStmtOfDelete) { it.bindLong(1, id.toLong()) }

    override fun deleteByChannel(channelId: Int) =
        __db.executeShared(__preparedStmtOfDeleteByChannel) { it.bindLong(1, channelId.toLong()) }

    /**
     * With upToId 120, others' messages up to id 120 in that channel become read and message 121
     * stays unread.
     */
    override fun markRead(channelId: Int, upToId: Int) = __db.executeShared(__preparedStmtOfMarkRead) {
        it.bindLong(1, channelId.toLong())
        it.bindLong(2, upToId.toLong())
    }

    /**
     * Opens no transaction; saveMessages calls it inside its own transaction.
     */
    internal fun insertAllInOpenTransaction(messages: List<MessageDbEntity>) = __insertionAdapterOfMessageDbEntity.insert(messages)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Serves AttachmentDao; rows are looked up and cleared by message id.
 */
class AttachmentDao_Impl(private val __db: RoomDatabase) : AttachmentDao {
    private val __insertionAdapterOfAttachmentDbEntity = object : EntityInsertionAdapter<AttachmentDbEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `attachments` (`messageId`,`fileId`,`type`,`url`,`name`,`bytes`,`mimeType`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AttachmentDbEntity) {
            statement.bindLong(1, entity.messageId.toLong())
            statement.bindLong(2, entity.fileId.toLong())
            statement.bindString(3, entity.type)
            statement.bindString(4, entity.url)
            statement.bindStringOrNull(5, entity.name)
            // bytes is bound as a Long, so sizes above the Int range are kept.
            statement.bindLong(6, entity.bytes)
            statement.bindString(7, entity.mimeType)
        }
    }
    private val __preparedStmtOfDeleteByMessage = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM attachments WHERE messageId = ?"
    }

    /**
     * A message with no files gives an empty list.
     */
    override fun getByMessage(messageId: Int): List<AttachmentDbEntity> =
        __db.queryList("SELECT * FROM attachments WHERE messageId = ?", listOf(messageId)) { _cursor ->
            AttachmentDbEntity(
                messageId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "messageId")),
                fileId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "fileId")),
                type = _cursor.getString(getColumnIndexOrThrow(_cursor, "type")),
                url = _cursor.getString(getColumnIndexOrThrow(_cursor, "url")),
                name = _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "name")),
                bytes = _cursor.getLong(getColumnIndexOrThrow(_cursor, "bytes")),
                mimeType = _cursor.getString(getColumnIndexOrThrow(_cursor, "mimeType")),
            )
        }

    /**
     * Rows whose message and file ids already exist are replaced; others are added.
     */
    override fun insertAll(attachments: List<AttachmentDbEntity>) =
        __db.insertInTransaction(__insertionAdapterOfAttachmentDbEntity, attachments)

    /**
     * Clears every file row of the message in one statement and transaction.
     */
    override fun deleteByMessage(messageId: Int) =
        __db.executeShared(__preparedStmtOfDeleteByMessage) { it.bindLong(1, messageId.toLong()) }

    /**
     * Opens no transaction; saveMessages calls it after clearing the message's old rows.
     */
    internal fun insertAllInOpenTransaction(attachments: List<AttachmentDbEntity>) =
        __insertionAdapterOfAttachmentDbEntity.insert(attachments)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Serves ContactsDao; getAll and get share one row mapper.
 */
class ContactsDao_Impl(private val __db: RoomDatabase) : ContactsDao {
    private val __insertionAdapterOfContactDbEntity = object : EntityInsertionAdapter<ContactDbEntity>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `contacts` (`id`,`name`,`phone`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ContactDbEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.name)
            statement.bindStringOrNull(3, entity.phone)
        }
    }

    /**
     * phone is the only nullable column, so it is the only one read through stringOrNull.
     */
    private fun read(_cursor: Cursor) = ContactDbEntity(
        id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
        name = _cursor.getString(getColumnIndexOrThrow(_cursor, "name")),
        phone = _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "phone")),
    )

    /**
     * No arguments; SQLite sorts the rows by name.
     */
    override fun getAll(): List<ContactDbEntity> = __db.queryList("SELECT * FROM contacts ORDER BY name", emptyList(), ::read)

    /**
     * The id key means at most one match, and null when there is none.
     */
    override fun get(id: Int): ContactDbEntity? =
        __db.queryList("SELECT * FROM contacts WHERE id = ?", listOf(id), ::read).firstOrNull()

    /**
     * Contacts not in the list stay stored, since nothing is deleted first.
     */
    override fun insertAll(contacts: List<ContactDbEntity>) = __db.insertInTransaction(__insertionAdapterOfContactDbEntity, contacts)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Serves UserDao over the users table.
 */
class UserDao_Impl(private val __db: RoomDatabase) : UserDao {
    private val __insertionAdapterOfUserDbEntity = object : EntityInsertionAdapter<UserDbEntity>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `users` (`id`,`name`,`phone`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserDbEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.name)
            statement.bindStringOrNull(3, entity.phone)
        }
    }
    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM users"
    }

    /**
     * Takes the first row SQLite returns, or null when the table is empty.
     */
    override fun getCurrent(): UserDbEntity? =
        __db.queryList("SELECT * FROM users LIMIT 1", emptyList()) { _cursor ->
            UserDbEntity(
                id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
                name = _cursor.getString(getColumnIndexOrThrow(_cursor, "name")),
                phone = _cursor.stringOrNull(getColumnIndexOrThrow(_cursor, "phone")),
            )
        }.firstOrNull()

    /**
     * A user with the same id replaces the stored row; a different id adds a second row.
     */
    override fun insert(user: UserDbEntity) = __db.insertInTransaction(__insertionAdapterOfUserDbEntity, listOf(user))

    /**
     * The statement has no placeholders, so the bind block is empty.
     */
    override fun deleteAll() = __db.executeShared(__preparedStmtOfDeleteAll) {}

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Serves SocketTokenDao, whose read is fixed to the row with id 0.
 */
class SocketTokenDao_Impl(private val __db: RoomDatabase) : SocketTokenDao {
    private val __insertionAdapterOfSocketTokenDbEntity = object : EntityInsertionAdapter<SocketTokenDbEntity>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `socket_token` (`id`,`token`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SocketTokenDbEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.token)
        }
    }

    /**
     * The id is part of the SQL text, so no argument is bound.
     */
    override fun get(): SocketTokenDbEntity? =
        __db.queryList("SELECT * FROM socket_token WHERE id = 0", emptyList()) { _cursor ->
            SocketTokenDbEntity(
                id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
                token = _cursor.getString(getColumnIndexOrThrow(_cursor, "token")),
            )
        }.firstOrNull()

    /**
     * Writes under entity.id; get finds the token only when that id is 0.
     */
    override fun insert(token: SocketTokenDbEntity) = __db.insertInTransaction(__insertionAdapterOfSocketTokenDbEntity, listOf(token))

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Makes several tables change together: each method opens one transaction and calls the insert
 * methods that open none, so a failure anywhere rolls back every step. It builds its own DAO
 * instances on the same database instead of using ChatDb's lazy ones, so it depends only on the
 * database it is given.
 */
class TransactionDao_Impl(private val __db: RoomDatabase) : TransactionDao {
    /**
     * These instances are used only for their insert methods that open no transaction.
     */
    private val channelDao = ChannelDao_Impl(__db)
    private val titleDao = DirectChannelTitleDao_Impl(__db)
    private val messageDao = MessageDao_Impl(__db)
    private val attachmentDao = AttachmentDao_Impl(__db)
    /**
     * Clears the whole channel list, not single rows.
     */
    private val __preparedStmtOfDeleteChannels = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM channels"
    }
    private val __preparedStmtOfDeleteTitles = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM direct_channel_titles"
    }
    /**
     * Used once per saved message to drop that message's old file rows.
     */
    private val __preparedStmtOfDeleteAttachments = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM attachments WHERE messageId = ?"
    }

    /**
     * Runs a statement inside the caller's open transaction and opens none itself; the statement
     * is released even if it fails.
     */
    private fun execute(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit = {}) {
        val _stmt = statement.acquire()
        try {
            bind(_stmt)
            _stmt.executeUpdateDelete()
        } finally {
            statement.release(_stmt)
        }
    }

    /**
     * Swaps the cached channel list in one transaction, so readers see either the old list or the
     * new one, never an empty table in between.
     */
    override fun replaceChannels(channels: List<ChannelDbEntity>, titles: List<DirectChannelTitleDbEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Deletes come before inserts; in the other order the fresh rows would be wiped.
            execute(__preparedStmtOfDeleteChannels)
            // All titles are cleared, so a direct channel missing from the new list also loses its
            // title.
            execute(__preparedStmtOfDeleteTitles)
            channelDao.insertAllInOpenTransaction(channels)
            titleDao.insertAllInOpenTransaction(titles)
            // If any insert throws, this line is skipped and endTransaction rolls back, leaving
            // the old list and titles in place.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Saves messages and replaces their files in one transaction, so a message is never stored
     * with a partial set of attachments.
     */
    override fun saveMessages(messages: List<MessageDbEntity>, attachments: List<AttachmentDbEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            messageDao.insertAllInOpenTransaction(messages)
            // Clears old files only for messages in this batch: if message 42 had files 1 and 2
            // and now brings 2 and 3, only 2 and 3 remain.
            for (message in messages) execute(__preparedStmtOfDeleteAttachments) { it.bindLong(1, message.id.toLong()) }
            // Inserts after the clearing step; attachments whose message is not in messages are
            // added without any rows being cleared first.
            attachmentDao.insertAllInOpenTransaction(attachments)
            __db.setTransactionSuccessful()
        } finally {
            // Without setTransactionSuccessful, ending rolls back the messages, the clearing and
            // the inserts together.
            __db.endTransaction()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
