/*
 * Walks one channel through its whole life using the channel use cases over a fresh ChatTestGraph.
 * The test finds the manager by a padded partial name, creates a channel with them, renames, pins
 * and mutes it, and opens a direct channel. It then checks the titles and order in the channel
 * list, leaves the channel, and confirms that a later rename fails.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelListUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.SearchContactUseCase
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType

/** Creating, renaming, pinning, muting and leaving channels, against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatChannelsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and
     * database.
     */
    private val chat = ChatTestGraph()

    @After
    fun tearDown() = chat.close()

    @Test
    fun channelIsCreatedChangedAndLeft() = runBlocking {
        chat.auth("resident-token")
        // " mana " has surrounding spaces and only part of the name, yet single() requires exactly
        // one match: the manager.
        val manager = SearchContactUseCase(chat.contactRepo)(" mana ").data!!.single()
        assertEquals("+70000000001", manager.phone)

        val created = CreateChannelUseCase(chat.channelRepo)("Parking", listOf(manager.id)).data!!
        ChangeChannelTitleUseCase(chat.channelRepo)(created.id, "Parking lot")
        PinChannelUseCase(chat.channelRepo)(created.id, true)
        ChangeChannelNotificationTypeUseCase(chat.channelRepo)(created.id, ChannelNotificationType.NONE)
        val direct = GetDirectChannelIdUseCase(chat.channelRepo)(manager.id).data!!
        // A second request returns the same id, so the direct channel is reused rather than
        // created again.
        assertEquals(direct, GetDirectChannelIdUseCase(chat.channelRepo)(manager.id).data)

        val list = LoadChannelListUseCase(chat.channelListRepo)().data!!
        // The pinned channel leads; a direct channel is titled after the other user.
        assertEquals(listOf("Parking lot", "Manager", "Managing company"), list.map { it.title })
        assertEquals(ChannelNotificationType.NONE, list.first().notificationType)

        LeaveChannelUseCase(chat.channelRepo)(created.id)
        // After leaving, only the direct channel and the seeded channel remain, in that order.
        assertEquals(listOf(direct, chat.channel), LoadChannelListUseCase(chat.channelListRepo)().data!!.map { it.id })
        // Renaming a channel the user has left comes back as an error result, not an exception.
        assertNotNull(ChangeChannelTitleUseCase(chat.channelRepo)(created.id, "Back").error)
    }
}
