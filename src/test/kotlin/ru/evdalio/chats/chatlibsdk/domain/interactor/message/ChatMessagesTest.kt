package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi_MembersInjector
import ru.evdalio.chats.chatlibsdk.data.base.datasource.SocketClient
import ru.evdalio.chats.chatlibsdk.data.base.datasource.auth.AuthApiImpl_Factory
import ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist.ChannelApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.contact.ContactApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.message.MessageApi
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepoImpl_Factory
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepoImpl
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepoImpl_Factory
import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepoImpl_Factory
import ru.evdalio.chats.chatlibsdk.di.NetworkModule
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideRestChatApiFactory
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideRetrofitChatFactory
import ru.evdalio.chats.chatlibsdk.di.StorageModule
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesDatabaseFactory
import ru.evdalio.chats.chatlibsdk.domain.interactor.auth.AuthUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelListUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.events.SubscribeOnChatEvents
import ru.evdalio.chats.chatlibsdk.domain.mapper.channel.ChannelMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.mapper.contact.ContactMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.mapper.message.MessageMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.mapper.user.UserMapperImpl
import ru.evdalio.chats.chatlibsdk.domain.model.events.ChatEvent
import ru.evdalio.chats.chatlibsdk.domain.model.time.ChannelListTimeFormat
import stubs.chat.ChatStubServer

/** The chat's message jobs against the chat backend stand-in, wired as the app's component does. */
@RunWith(RobolectricTestRunner::class)
class ChatMessagesTest {

    private lateinit var server: ChatStubServer
    private lateinit var db: ChatDb
    private lateinit var socket: SocketClient
    private lateinit var auth: AuthUseCase
    private lateinit var messageRepo: MessageRepoImpl
    private lateinit var channelList: ChannelListRepoImpl
    private var me = 0
    private var manager = 0
    private var channel = 0

    @Before
    fun setUp() {
        server = ChatStubServer().start()
        me = server.addUser("Resident", "resident-token")
        manager = server.addUser("Manager", "manager-token")
        channel = server.addChannel("Managing company", me, manager)

        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = StorageModule()
        db = StorageModule_ProvidesDatabaseFactory.providesDatabase(storage, context)
        val userRepo = UserRepoImpl_Factory.newInstance(db.userDao(), UserMapperImpl(), db)
        val bridge = ChatBridgeRepoImpl_Factory.newInstance(context, userRepo, db.socketTokenDao())
        bridge.baseUrl = server.url

        val network = NetworkModule()
        val retrofit = NetworkModule_ProvideRetrofitChatFactory.provideRetrofitChat(
            network, network.provideGson(), network.provideOkHttp(bridge)
        )
        val rest = NetworkModule_ProvideRestChatApiFactory.provideRestChatApi(network, retrofit)
        socket = SocketClient(bridge)
        val authApi = AuthApiImpl_Factory.newInstance(bridge)
        BaseApi_MembersInjector.injectSocketClient(authApi, socket)
        auth = AuthUseCase(authApi)

        val messageApi = MessageApi(rest).also { BaseApi_MembersInjector.injectSocketClient(it, socket) }
        val contactApi = ContactApi(rest).also { BaseApi_MembersInjector.injectSocketClient(it, socket) }
        val channelApi = ChannelApi(rest).also { BaseApi_MembersInjector.injectSocketClient(it, socket) }
        val contactRepo = ContactRepoImpl(contactApi, db.contactsDao(), ContactMapperImpl())
        messageRepo = MessageRepoImpl(
            messageApi, db.messageDao(), db.attachmentDao(), MessageMapperImpl(ContactMapperImpl()),
            contactRepo, db.contactsDao(), db.transactionDao()
        )
        channelList = ChannelListRepoImpl_Factory.create(
            { channelApi }, { db.channelDao() }, { db.transactionDao() }, { db.directChannelTitleDao() },
            { db.channelSettingsDao() }, { messageRepo }, { contactRepo }, { userRepo },
            { ChannelMapperImpl(context, ChannelListTimeFormat()) }
        ).get()!!
    }

    @After
    fun tearDown() {
        socket.disconnect()
        db.close()
        server.close()
    }

    @Test
    fun sentMessageIsReadBackInTheChannelsPage() = runBlocking {
        assertEquals(me, auth("resident-token").data!!.id)

        val sent = SendMessageUseCase(messageRepo)(channel, "  Is the lift fixed?  ")
        assertEquals("Is the lift fixed?", sent.data!!.text)
        val answerId = server.postMessage(manager, channel, "Tomorrow")

        val page = LoadRemoteChannelMessage(messageRepo)(channel).data!!
        assertEquals(listOf("Tomorrow", "Is the lift fixed?"), page.map { it.text })
        assertEquals(listOf("Manager", "Resident"), page.map { it.author.name })
        // The next page starts below the oldest message shown.
        assertEquals(listOf(sent.data!!.id), LoadRemoteChannelMessage(messageRepo)(channel, answerId, 1).data!!.map { it.id })
        assertEquals(page.map { it.id }, LoadCachedChannelMessage(messageRepo)(channel).map { it.id })
    }

    @Test
    fun messageArrivesOverTheSocket() = runBlocking {
        auth("resident-token")
        LoadChannelListUseCase(channelList)()
        val events = SubscribeOnChatEvents(channelList)()
        val received = async(start = CoroutineStart.UNDISPATCHED) {
            events.filterIsInstance<ChatEvent.NewMessage>().take(2).toList()
        }

        server.postMessage(manager, channel, "Water is off from 10 to 12")
        assertTrue(SendReplySocketUseCase(messageRepo)(channel, "Thanks", replyToId = null))

        val messages = withTimeout(5_000) { received.await() }.map { it.message }
        assertEquals(listOf("Water is off from 10 to 12", "Thanks"), messages.map { it.text })
        assertEquals(listOf(manager, me), messages.map { it.author.id })
        val cached = LoadChannelListUseCase(channelList)().data!!.single()
        assertEquals("Thanks", cached.lastMessageText)
    }
}
