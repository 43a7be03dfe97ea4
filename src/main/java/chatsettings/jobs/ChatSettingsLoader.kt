package chatsettings.jobs

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel

/**
 * Loads the chat for the settings screen, started by the screen with the state already set to
 * loading (CallbackAction 1). [completion] is the continuation the job was built with, unused.
 */
class ChatSettingsLoader(
    private val viewModel: ChatSettingsViewModel,
    private val chatId: String,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadSettings(chatId)
    }
}
