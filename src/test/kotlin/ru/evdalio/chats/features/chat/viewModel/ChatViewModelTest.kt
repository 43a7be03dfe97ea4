/*
 * Runs ChatViewModel over the graph's message repository and use cases. The manager's message is
 * posted before sign-in, the view model loads the channel title and messages, and showing them
 * marks the channel read. The test then checks that blank text is not sent, that sent text is
 * trimmed and the input cleared, and that selecting and deleting the resident's own message leaves
 * edit mode and removes it, including after a fresh load.
 */
package ru.evdalio.chats.features.chat.viewModel

import auth.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelInfoUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.DeleteMessageUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.MarkMessageReadUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.SendMessageUseCase

/** A chat from its view model: read, send and delete, against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    private val chat = ChatTestGraph()

    @After
    fun tearDown() = chat.close()

    @Test
    fun chatIsLoadedAnsweredAndAMessageDeleted() {
        // Posted before init, so it is the only message loaded and starts unread.
        chat.server.postMessage(chat.manager, chat.channel, "The lift is fixed")
        runBlocking { chat.auth("resident-token") }
        val repo = chat.messageRepo
        val viewModel = ChatViewModel(repo, LoadChannelInfoUseCase(chat.channelListRepo), SendMessageUseCase(repo), MarkMessageReadUseCase(repo), DeleteMessageUseCase(repo))

        viewModel.init(chat.channel.toString())
        awaitMain { viewModel.state.value.messages.isNotEmpty() }
        assertEquals("Managing company", viewModel.state.value.title)
        assertEquals(listOf("The lift is fixed"), viewModel.state.value.messages.map { it.text })
        // Shown means read: the channel has nothing unread any more.
        awaitMain { runBlocking { chat.channelListRepo.loadChannels() }.single().unreadCount == 0 }
        assertEquals(0, runBlocking { chat.channelListRepo.loadChannels() }.single().unreadCount)

        viewModel.onTextChange("   ")
        // The text is whitespace only, so send starts nothing and isSending stays false.
        viewModel.send()
        assertFalse(viewModel.state.value.isSending)
        viewModel.onTextChange(" Thank you ")
        viewModel.send()
        // Two messages means the original plus the one just sent.
        awaitMain { viewModel.state.value.messages.size == 2 }
        assertEquals("Thank you", viewModel.state.value.messages.last().text)
        assertEquals("", viewModel.state.value.text)

        val mine = viewModel.state.value.messages.last().id
        // Only the resident's own message is selected, which is the one the backend lets its
        // author delete.
        viewModel.selectMessage(mine)
        assertTrue(viewModel.state.value.isEditMode)
        viewModel.deleteSelected()
        awaitMain { viewModel.state.value.messages.size == 1 }
        assertFalse(viewModel.state.value.isEditMode)
        // A direct reload from the repository shows that the deletion also happened on the server,
        // not just in the view model's state.
        runBlocking { viewModel.load() }
        assertEquals(listOf("The lift is fixed"), viewModel.state.value.messages.map { it.text })
    }
}
