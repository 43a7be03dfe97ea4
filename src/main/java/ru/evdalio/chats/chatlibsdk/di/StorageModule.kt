/*
 * Builds the Room chat database under ChatDb.NAME and hands out its DAOs, each read straight from
 * the ChatDb instance passed in. DAOs taken from the same ChatDb share its connections and
 * transactions.
 */
package ru.evdalio.chats.chatlibsdk.di

import android.content.Context
import androidx.room.Room
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao

class StorageModule {

    /** The cache holds nothing that cannot be loaded again, so a schema change starts it afresh. */
    fun providesDatabase(context: Context): ChatDb =
        Room.databaseBuilder(context, ChatDb::class.java, ChatDb.NAME)
            .fallbackToDestructiveMigration()
            .build()

    fun providesAttachDao(chatDb: ChatDb): AttachmentDao = chatDb.attachmentDao()
    fun providesChannelDao(chatDb: ChatDb): ChannelDao = chatDb.channelDao()
    fun providesChannelSettingsDao(chatDb: ChatDb): ChannelSettingsDao = chatDb.channelSettingsDao()
    fun providesContactDao(chatDb: ChatDb): ContactsDao = chatDb.contactsDao()
    fun providesDirectChannelTitlesDao(chatDb: ChatDb): DirectChannelTitleDao = chatDb.directChannelTitleDao()
    fun providesMessageDao(chatDb: ChatDb): MessageDao = chatDb.messageDao()
    /**
     * ChatBridgeRepoImpl reads and saves the session token through this DAO.
     */
    fun providesTokenDao(chatDb: ChatDb): SocketTokenDao = chatDb.socketTokenDao()
    fun providesTransactionDao(chatDb: ChatDb): TransactionDao = chatDb.transactionDao()
    /**
     * UserRepoImpl deletes and inserts users through this DAO inside chatDb.runInTransaction. The
     * DAO must therefore come from that same ChatDb instance, or the two steps are not atomic.
     */
    fun providesUserDao(chatDb: ChatDb): UserDao = chatDb.userDao()
}
