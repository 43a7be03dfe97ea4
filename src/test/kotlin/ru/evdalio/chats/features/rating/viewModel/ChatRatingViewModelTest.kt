package ru.evdalio.chats.features.rating.viewModel

import auth.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelInfoUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.SendRatingUseCase

/** Rating a chat from the rating screen's view model, against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRatingViewModelTest {

    private val chat = ChatTestGraph()

    @After
    fun tearDown() = chat.close()

    /** Runs the main looper (the view model's scope) until [done], for at most five seconds. */

    @Test
    fun ratingIsSentWithTheComment() {
        runBlocking { chat.auth("resident-token") }
        val viewModel = ChatRatingViewModel(SendRatingUseCase(chat.messageRepo), LoadChannelInfoUseCase(chat.channelListRepo))

        viewModel.init(0, chat.channel.toString())
        awaitMain { viewModel.uiState.value.title.isNotEmpty() }
        assertEquals("Managing company", viewModel.uiState.value.title)
        // No stars chosen yet: nothing to send.
        assertFalse(viewModel.uiState.value.isSendButtonVisible)

        viewModel.selectRating(4)
        viewModel.changeComment("  Quick answer  ")
        viewModel.sendRating()
        awaitMain { viewModel.uiState.value.isSent }
        assertEquals(4 to "Quick answer", chat.server.rating(chat.channel, chat.me))
        assertFalse(viewModel.uiState.value.isSendButtonVisible)
    }
}
