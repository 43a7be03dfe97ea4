/*
 * Drives CreateNewViewModel with real search and channel-creation use cases. It searches for a
 * neighbour who was added with a phone number, ticks them, creates a chat with a padded title, and
 * checks the new channel on the server. The server is then closed, so the next search fails; the
 * view model must keep an error message and clear its loading flag.
 */
package ru.evdalio.chats.features.createNew.viewModel

import app.contacts.loadContacts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.CreateChannelUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.SearchContactUseCase

/** Creating a chat with a found neighbour, against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreateNewViewModelTest {

    private val chat = ChatTestGraph()

    @After
    fun tearDown() = chat.close()

    @Test
    fun chatIsCreatedWithTheTickedContact() = runBlocking {
        val neighbour = chat.server.addUser("Neighbour Ivanova", "neighbour-token", "+70000000002")
        chat.auth("resident-token")
        val viewModel = CreateNewViewModel(SearchContactUseCase(chat.contactRepo), CreateChannelUseCase(chat.channelRepo))

        // The search text matches only the neighbour added just above.
        loadContacts(viewModel, "Neighb")
        val state = viewModel.state.value
        assertTrue(state.isLoaded && !state.isLoading && state.errorMessage == null)
        // For this contact, typeTitle holds the phone number given to the server.
        assertEquals(listOf(neighbour to "+70000000002"), state.contacts.map { it.id to it.typeTitle })

        viewModel.toggle(neighbour, true)
        // createChat returns true on success and stores the title trimmed, as "Yard".
        assertTrue(viewModel.createChat(" Yard "))
        // createdChatId picks the new channel out of the resident's channels, which now also
        // include the seeded one.
        val created = chat.channelListRepo.loadChannels().single { it.id == viewModel.state.value.createdChatId }
        assertEquals("Yard", created.title)
        assertTrue(neighbour in created.memberIds)

        // A failed search keeps the error for the screen.
        chat.server.close()
        // With the server closed, the search fails instead of returning an empty list.
        loadContacts(viewModel, "Neighb")
        assertNotNull(viewModel.state.value.errorMessage)
        assertFalse(viewModel.state.value.isLoading)
    }
}
