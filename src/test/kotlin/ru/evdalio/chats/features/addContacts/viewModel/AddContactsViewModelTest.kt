/*
 * Drives AddContactsViewModel over real search and add-contact use cases. A neighbour added to the
 * server is searched for by name, ticked, and added to the resident's channel, and the server's
 * member list is then checked. The view model's work finishes later than the calls that start it,
 * so awaitMain polls until each expected state appears.
 */
package ru.evdalio.chats.features.addContacts.viewModel

import auth.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.AddContactToGroupUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.SearchContactUseCase
import status.ConnectionStatus

/** Adding a neighbour to a chat from the add-contacts view model, against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddContactsViewModelTest {

    private val chat = ChatTestGraph()

    @After
    fun tearDown() = chat.close()

    @Test
    fun foundContactIsAddedToTheChat() {
        val neighbour = chat.server.addUser("Neighbour Ivanova", "neighbour-token")
        runBlocking { chat.auth("resident-token") }
        val viewModel = AddContactsViewModel(SearchContactUseCase(chat.contactRepo), AddContactToGroupUseCase(chat.contactRepo))

        // One character does not search.
        viewModel.search("N")
        // A one-character query leaves the status DISABLED, with no contacts and no loading flag.
        assertEquals(ConnectionStatus.DISABLED, viewModel.state.value.connectionStatus)
        assertTrue(viewModel.state.value.contacts.isEmpty() && !viewModel.state.value.showLoading)

        // "Neighb" matches only "Neighbour Ivanova", not the resident or the manager.
        viewModel.search("Neighb")
        awaitMain { viewModel.state.value.contacts.isNotEmpty() }
        assertEquals(listOf(neighbour), viewModel.state.value.contacts.map { it.id })
        viewModel.toggle(neighbour, true)
        // Ticking a contact moves the status to DEFAULT.
        assertEquals(ConnectionStatus.DEFAULT, viewModel.state.value.connectionStatus)

        // The channel id goes in as a string, the form the screen passes it in.
        viewModel.addChecked(chat.channel.toString())
        awaitMain { !viewModel.uiState.value.isLoading }
        assertEquals(ConnectionStatus.SUCCESS, viewModel.uiState.value.state)
        // The resident has one channel, and its members, read back from the server, now include
        // the neighbour.
        assertTrue(neighbour in runBlocking { chat.channelListRepo.loadChannels() }.single().memberIds)
    }
}
