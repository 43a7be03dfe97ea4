/*
 * Builds a Paging flow of a channel's messages by delegating to MessageRepo.pagerFlow with the
 * page size.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

class CreateChannelMessagesPagerFlow @Inject constructor(private val messageRepo: MessageRepo) {
    operator fun invoke(channelId: Int, pageSize: Int = PAGE_SIZE): Flow<PagingData<MessageModel>> =
        messageRepo.pagerFlow(channelId, pageSize)

    companion object {
        // The default page size; it equals the default limit of 30 in LoadRemoteChannelMessage.
        const val PAGE_SIZE = 30
    }
}
