/*
 * Declares the Room database that caches chat data on the device: eight tables, schema version 1,
 * and no exported schema file. Each abstract accessor hands out the DAO for one area.
 * TransactionDao has no table of its own and groups writes that touch several tables. Room
 * supplies the concrete class that builds the tables and the DAO instances.
 */
package ru.evdalio.chats.chatlibsdk.data.base.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.AttachmentDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelSettingsDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ContactDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.DirectChannelTitleDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.MessageDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.SocketTokenDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.UserDbEntity

/** The chat's local cache: channels, messages with their files, contacts, the user and the token. */
@Database(
    entities = [
        ChannelDbEntity::class, ChannelSettingsDbEntity::class, DirectChannelTitleDbEntity::class,
        MessageDbEntity::class, AttachmentDbEntity::class, ContactDbEntity::class,
        UserDbEntity::class, SocketTokenDbEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * The entity list in the annotation above sets which tables exist. Adding an entity or changing a
 * column means raising version, because exportSchema is false and no migrations are declared.
 */
abstract class ChatDb : RoomDatabase() {
    /**
     * Each accessor returns a DAO bound to this database, and all reads and writes for one area go
     * through it.
     */
    abstract fun channelDao(): ChannelDao
    abstract fun channelSettingsDao(): ChannelSettingsDao
    abstract fun directChannelTitleDao(): DirectChannelTitleDao
    abstract fun messageDao(): MessageDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun contactsDao(): ContactsDao
    abstract fun userDao(): UserDao
    abstract fun socketTokenDao(): SocketTokenDao
    /**
     * Its methods write channels with titles, or messages with attachments, inside one
     * transaction.
     */
    abstract fun transactionDao(): TransactionDao

    companion object {
        /**
         * File name for the database when the builder is given this constant.
         */
        const val NAME = "chat.db"
    }
}
