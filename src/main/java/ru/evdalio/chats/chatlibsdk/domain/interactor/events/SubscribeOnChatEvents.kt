package ru.evdalio.chats.chatlibsdk.domain.interactor.events

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo
import ru.evdalio.chats.chatlibsdk.domain.model.events.ChatEvent

class SubscribeOnChatEvents @Inject constructor(private val channelListRepo: ChannelListRepo) {
    /** New, deleted and read messages of the user's channels, as the socket reports them. */
    operator fun invoke(): Flow<ChatEvent> = channelListRepo.events()
}
