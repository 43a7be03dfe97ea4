package ratingjobs

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.evdalio.chats.features.rating.viewModel.ChatRatingViewModel
import status.ConnectionStatus

/**
 * Loads the title of the chat being rated, started with the status already set to loading.
 * [completion] is the continuation the job was built with, unused.
 */
class ChatRatingJob(
    private val viewModel: ChatRatingViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val chatId = viewModel.state.value.chatId ?: return
        val answer = viewModel.loadChannelInfoUseCase(chatId)
        viewModel.state.value = viewModel.state.value.copy(
            title = answer.data?.title ?: viewModel.state.value.title,
            status = if (answer.error == null) ConnectionStatus.DEFAULT else ConnectionStatus.REPEAT,
        )
    }
}
