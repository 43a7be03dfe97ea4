/*
 * Builds the chat SDK's object graph by hand from Dagger's generated factories and members
 * injectors, pointed at a ChatStubServer. The server is started in the constructor and seeded with
 * two users and one shared channel. Properties are set up top to bottom, and each one uses only
 * those above it: the server, the Room database, the bridge repository holding the server URL,
 * Retrofit and the REST API, one shared SocketClient, and then the APIs and repositories the tests
 * call. One instance serves one test, and close shuts down the socket, the database and the
 * server.
 */
package ru.evdalio.chats.chatlibsdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi_MembersInjector
import ru.evdalio.chats.chatlibsdk.data.base.datasource.SocketClient
import ru.evdalio.chats.chatlibsdk.data.base.datasource.auth.AuthApiImpl_Factory
import ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist.ChannelApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.contact.ContactApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.message.MessageApi
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb
import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepoImpl_Factory
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepoImpl_Factory
import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepoImpl_Factory
import ru.evdalio.chats.chatlibsdk.di.NetworkModule
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideChatApiFactory
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideRestChatApiFactory
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideRetrofitChatFactory
import ru.evdalio.chats.chatlibsdk.di.StorageModule
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesDatabaseFactory
import ru.evdalio.chats.chatlibsdk.domain.interactor.auth.AuthUseCase
import ru.evdalio.chats.chatlibsdk.domain.mapper.channel.ChannelMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.mapper.contact.ContactMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.mapper.message.MessageMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.mapper.user.UserMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.model.time.ChannelListTimeFormat
import stubs.chat.ChatStubServer

/**
 * The chat SDK wired as the app's component wires it, against a chat backend stand-in that knows a
 * resident and a manager sharing one channel with the managing company.
 */
class ChatTestGraph : AutoCloseable {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * start() returns the server itself, so it is already running when users and channels are
     * added below.
     */
    val server = ChatStubServer().start()
    /**
     * me and manager are the ids the server assigns; tests sign in by passing "resident-token" to
     * auth, and the manager's third argument is a phone number that searches return.
     */
    val me = server.addUser("Resident", "resident-token")
    val manager = server.addUser("Manager", "manager-token", "+70000000001")
    /**
     * The only channel both users share, so tests expect it to be the single entry in the
     * resident's channel list until they create more.
     */
    val channel = server.addChannel("Managing company", me, manager)

    /**
     * Built by the same provider method that StorageModule uses, on the Robolectric application
     * context.
     */
    val db: ChatDb = StorageModule_ProvidesDatabaseFactory.providesDatabase(StorageModule(), context)
    private val userRepo = UserRepoImpl_Factory.newInstance(db.userDao(), UserMapperImpl(), db)
    /**
     * The bridge gets the server's URL here, before OkHttp, Retrofit and the socket are built from
     * it below.
     */
    val bridge = ChatBridgeRepoImpl_Factory.newInstance(context, userRepo, db.socketTokenDao())
        .also { it.baseUrl = server.url }
    private val network = NetworkModule()
    /**
     * Retrofit is made from the module's own Gson and from an OkHttp client built over the bridge,
     * as the module would build it.
     */
    private val retrofit = NetworkModule_ProvideRetrofitChatFactory.provideRetrofitChat(
        network, network.provideGson(), network.provideOkHttp(bridge)
    )
    private val rest = NetworkModule_ProvideRestChatApiFactory.provideRestChatApi(network, retrofit)
    /**
     * One socket client is shared by auth and by all three APIs below, so events and sends all use
     * one connection.
     */
    val socket = SocketClient(bridge)

    /**
     * The socket is a member-injected field, not a constructor argument, so every API here gets it
     * through BaseApi_MembersInjector right after construction; skipping that step leaves the
     * field unset.
     */
    val auth = AuthUseCase(AuthApiImpl_Factory.newInstance(bridge).also { BaseApi_MembersInjector.injectSocketClient(it, socket) })
    private val channelApi = ChannelApi(rest).also { BaseApi_MembersInjector.injectSocketClient(it, socket) }
    private val contactApi = ContactApi(rest).also { BaseApi_MembersInjector.injectSocketClient(it, socket) }
    private val messageApi = MessageApi(rest).also { BaseApi_MembersInjector.injectSocketClient(it, socket) }
    val contactRepo = ContactRepoImpl(contactApi, db.contactsDao(), ContactMapperImpl())
    val messageRepo = MessageRepoImpl(
        messageApi, db.messageDao(), db.attachmentDao(), MessageMapperImpl(ContactMapperImpl()),
        contactRepo, db.contactsDao(), db.transactionDao()
    )
    /**
     * The generated factory takes providers, so each dependency is wrapped in a lambda; get()
     * builds the repository once, right here.
     */
    val channelListRepo: ChannelListRepoImpl = ChannelListRepoImpl_Factory.create(
        { channelApi }, { db.channelDao() }, { db.transactionDao() }, { db.directChannelTitleDao() },
        { db.channelSettingsDao() }, { messageRepo }, { contactRepo }, { userRepo },
        { ChannelMapperImpl(context, ChannelListTimeFormat()) }
    ).get()!!
    /**
     * The channel repository depends on the channel list repository built above, so the two must
     * be set up in this order.
     */
    val channelRepo = ChannelRepoImpl(channelApi, db.channelDao(), db.channelSettingsDao(), channelListRepo, contactRepo)
    /**
     * File uploads and downloads use the chat API from the same Retrofit, so they also go to the
     * server.
     */
    val fileRepo = FileRepoImpl(NetworkModule_ProvideChatApiFactory.provideChatApi(network, retrofit), context)

    /**
     * Closes in reverse order of dependency: the socket, then the database, and the server last.
     */
    override fun close() {
        socket.disconnect()
        db.close()
        server.close()
    }
}
