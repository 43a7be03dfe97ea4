/*
 * Covers sending, paging, delivery over the socket, file upload and download, read marks and
 * deletion through the message use cases over a ChatTestGraph. Each test first signs in with the
 * resident's token, and the manager's side is posted straight to the server. Remote loads come
 * from ChatStubServer and cached loads from the Room database. Comparing the two shows that remote
 * results are written to the cache.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelListUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.events.SubscribeOnChatEvents
import ru.evdalio.chats.chatlibsdk.domain.model.events.ChatEvent

/** The chat's message jobs against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatMessagesTest {

    private val chat = ChatTestGraph()

    @After
    fun tearDown() = chat.close()

    @Test
    fun sentMessageIsReadBackInTheChannelsPage() = runBlocking {
        // auth returns the signed-in user, whose id must be the one the server gave the resident.
        assertEquals(chat.me, chat.auth("resident-token").data!!.id)

        // The text has spaces around it; the returned message holds it trimmed.
        val sent = SendMessageUseCase(chat.messageRepo)(chat.channel, "  Is the lift fixed?  ")
        assertEquals("Is the lift fixed?", sent.data!!.text)
        val answerId = chat.server.postMessage(chat.manager, chat.channel, "Tomorrow")

        // The page is newest first: "Tomorrow", posted after the resident's message, comes first.
        val page = LoadRemoteChannelMessage(chat.messageRepo)(chat.channel).data!!
        assertEquals(listOf("Tomorrow", "Is the lift fixed?"), page.map { it.text })
        assertEquals(listOf("Manager", "Resident"), page.map { it.author.name })
        // The next page starts below the oldest message shown.
        assertEquals(listOf(sent.data!!.id), LoadRemoteChannelMessage(chat.messageRepo)(chat.channel, answerId, 1).data!!.map { it.id })
        // The cache holds the same ids in the same order as the remote page, so the remote load
        // wrote them to the database.
        assertEquals(page.map { it.id }, LoadCachedChannelMessage(chat.messageRepo)(chat.channel).map { it.id })
    }

    @Test
    fun messageArrivesOverTheSocket() = runBlocking {
        chat.auth("resident-token")
        LoadChannelListUseCase(chat.channelListRepo)()
        val events = SubscribeOnChatEvents(chat.channelListRepo)()
        // UNDISPATCHED starts collecting at once, up to the first suspension, so the subscription
        // is in place before the server posts; with the default start, the post could come first
        // and that event could be missed.
        val received = async(start = CoroutineStart.UNDISPATCHED) {
            events.filterIsInstance<ChatEvent.NewMessage>().take(2).toList()
        }

        chat.server.postMessage(chat.manager, chat.channel, "Water is off from 10 to 12")
        // The reply goes out over the socket; the use case returns true when it is sent, and a
        // null replyToId means it quotes nothing.
        assertTrue(SendReplySocketUseCase(chat.messageRepo)(chat.channel, "Thanks", replyToId = null))

        // take(2) ends the collection after both messages; the five-second limit turns a missing
        // event into a failure instead of a hang.
        val messages = withTimeout(5_000) { received.await() }.map { it.message }
        assertEquals(listOf("Water is off from 10 to 12", "Thanks"), messages.map { it.text })
        assertEquals(listOf(chat.manager, chat.me), messages.map { it.author.id })
        // The seeded channel is the only one, and its last message text now follows the message
        // that came over the socket.
        assertEquals("Thanks", LoadChannelListUseCase(chat.channelListRepo)().data!!.single().lastMessageText)
    }

    @Test
    fun uploadedFileIsAttachedAndDownloaded() = runBlocking {
        chat.auth("resident-token")
        // Four known bytes are written, so the download can be compared byte for byte.
        val photo = File(chat.context.cacheDir, "meter.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        // A null error means the upload succeeded and the data holds the file's id.
        val uploaded = UploadFileUseCase(chat.context, chat.fileRepo)(Uri.fromFile(photo))
        assertNull(uploaded.error)
        // The uploaded file is attached to the message by its id.
        val sent = SendMessageUseCase(chat.messageRepo)(chat.channel, "Meter photo", listOf(uploaded.data!!.id)).data!!
        val file = sent.files.single()
        assertEquals("meter.jpg", file.fileName)

        val downloaded = DownloadFileUseCase(chat.fileRepo)(file.fileId, file.fileName!!).data!!
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), downloaded.readBytes())
        // A file that cannot be read is an error, not an upload (the tickets skip such files).
        assertNotNull(UploadFileUseCase(chat.context, chat.fileRepo)(Uri.fromFile(File(photo.parent, "gone.jpg"))).error)
    }

    @Test
    fun readAndDeleteFollowTheBackendsRules() = runBlocking {
        chat.auth("resident-token")
        val mine = SendMessageUseCase(chat.messageRepo)(chat.channel, "Wrong channel, sorry").data!!
        val theirs = chat.server.postMessage(chat.manager, chat.channel, "Meeting at 7")
        // Both messages start unread, the manager's first as the newer one.
        assertEquals(listOf(false, false), LoadRemoteChannelMessage(chat.messageRepo)(chat.channel).data!!.map { it.isRead })

        assertNull(MarkMessageReadUseCase(chat.messageRepo)(chat.channel, theirs).error)
        // Only the manager's message, first in the list, is now read in the cache.
        assertEquals(listOf(true, false), LoadCachedChannelMessage(chat.messageRepo)(chat.channel).map { it.isRead })

        // Only the author may delete a message.
        assertNotNull(DeleteMessageUseCase(chat.messageRepo)(chat.channel, theirs).error)
        // The resident's own message is deleted without error.
        assertNull(DeleteMessageUseCase(chat.messageRepo)(chat.channel, mine.id).error)
        // The deleted message is gone from both the server and the cache.
        assertEquals(listOf(theirs), LoadRemoteChannelMessage(chat.messageRepo)(chat.channel).data!!.map { it.id })
        assertEquals(listOf(theirs), LoadCachedChannelMessage(chat.messageRepo)(chat.channel).map { it.id })
    }
}
