/*
 * Declares the SQL contract for each cached table: queries, replacing inserts and targeted updates
 * or deletes, with a matching class in ChatDaos_Impl for each interface. Every insert uses
 * REPLACE, so a row with an existing primary key overwrites the stored one. The functions are
 * blocking, not suspend, so callers must run them off the main thread. TransactionDao groups the
 * multi-table writes that other DAOs would otherwise do one by one.
 */
package ru.evdalio.chats.chatlibsdk.data.base.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.AttachmentDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelSettingsDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ContactDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.DirectChannelTitleDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.MessageDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.SocketTokenDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.UserDbEntity

@Dao
interface ChannelDao {
    /**
     * Pinned channels come first; within each group, lower position values come first.
     */
    @Query("SELECT * FROM channels ORDER BY isPinned DESC, position ASC")
    fun getAll(): List<ChannelDbEntity>

    /**
     * Returns null when no channel has that id.
     */
    @Query("SELECT * FROM channels WHERE id = ?")
    fun get(id: Int): ChannelDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(channel: ChannelDbEntity)

    /**
     * Removes only the channel row; its messages and settings rows stay.
     */
    @Query("DELETE FROM channels WHERE id = ?")
    fun delete(id: Int)

    /**
     * The increment is added to the stored count, so unreadCount 3 with unreadIncrement 1 becomes
     * 4, while 0 only updates the last-message fields.
     */
    @Query("UPDATE channels SET lastMessageText = ?, lastMessageAt = ?, unreadCount = unreadCount + ? WHERE id = ?")
    fun updateLastMessage(text: String, at: Long, unreadIncrement: Int, id: Int)

    /**
     * Sets the count to 0 and leaves the last-message fields unchanged.
     */
    @Query("UPDATE channels SET unreadCount = 0 WHERE id = ?")
    fun resetUnread(id: Int)
}

@Dao
interface ChannelSettingsDao {
    /**
     * channelId is the key, so each channel has at most one settings row, and null means none is
     * stored.
     */
    @Query("SELECT * FROM channel_settings WHERE channelId = ?")
    fun get(channelId: Int): ChannelSettingsDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: ChannelSettingsDbEntity)
}

@Dao
interface DirectChannelTitleDao {
    /**
     * One title row per channel, since channelId is the key.
     */
    @Query("SELECT * FROM direct_channel_titles WHERE channelId = ?")
    fun get(channelId: Int): DirectChannelTitleDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(titles: List<DirectChannelTitleDbEntity>)
}

@Dao
interface MessageDao {
    /** Newest first, as the message pages come. */
    @Query("SELECT * FROM messages WHERE channelId = ? ORDER BY id DESC")
    fun getByChannel(channelId: Int): List<MessageDbEntity>

    /**
     * A message with an id already stored replaces the old row completely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<MessageDbEntity>)

    @Query("DELETE FROM messages WHERE id = ?")
    fun delete(id: Int)

    /**
     * Removes the channel's message rows; the attachment rows stay.
     */
    @Query("DELETE FROM messages WHERE channelId = ?")
    fun deleteByChannel(channelId: Int)

    /** Marks the others' messages read; the user's own are read when the others read them. */
    @Query("UPDATE messages SET isRead = 1 WHERE channelId = ? AND id <= ? AND authorId NOT IN (SELECT id FROM users)")
    fun markRead(channelId: Int, upToId: Int)
}

/**
 * Attachments are keyed by message and file together, so they are loaded and cleared per message.
 */
@Dao
interface AttachmentDao {
    @Query("SELECT * FROM attachments WHERE messageId = ?")
    fun getByMessage(messageId: Int): List<AttachmentDbEntity>

    /**
     * A row with the same message and file ids is replaced, and other files of that message stay.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(attachments: List<AttachmentDbEntity>)

    /**
     * Removes every file row of one message at once.
     */
    @Query("DELETE FROM attachments WHERE messageId = ?")
    fun deleteByMessage(messageId: Int)
}

@Dao
interface ContactsDao {
    /**
     * Sorted by name using SQLite's default binary collation, so "Bob" comes before "alice".
     */
    @Query("SELECT * FROM contacts ORDER BY name")
    fun getAll(): List<ContactDbEntity>

    /**
     * Returns null when no contact has that id.
     */
    @Query("SELECT * FROM contacts WHERE id = ?")
    fun get(id: Int): ContactDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contacts: List<ContactDbEntity>)
}

@Dao
interface UserDao {
    /**
     * Returns one row of users, or null when the table is empty.
     */
    @Query("SELECT * FROM users LIMIT 1")
    fun getCurrent(): UserDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserDbEntity)

    /**
     * Clears all stored users.
     */
    @Query("DELETE FROM users")
    fun deleteAll()
}

@Dao
interface SocketTokenDao {
    /**
     * Only the row with id 0 is read, so a token stored under any other id is never returned.
     */
    @Query("SELECT * FROM socket_token WHERE id = 0")
    fun get(): SocketTokenDbEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(token: SocketTokenDbEntity)
}

/** Writes that span several tables and must land together. */
@Dao
interface TransactionDao {
    /** Replaces the cached channel list and the titles of its direct channels. */
    @Transaction
    fun replaceChannels(channels: List<ChannelDbEntity>, titles: List<DirectChannelTitleDbEntity>)

    /** Stores messages with their attachments, replacing the attachments they had. */
    @Transaction
    fun saveMessages(messages: List<MessageDbEntity>, attachments: List<AttachmentDbEntity>)
}
