package chatcallbacks

import android.net.Uri
import androidx.lifecycle.viewModelScope
import chatsettings.jobs.saveChatSettings
import kotlinx.coroutines.launch
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel

/** The chat settings header's action: the image the admin picked becomes the chat's image. */
class ChatSettingsCallbacks(private val viewModel: ChatSettingsViewModel, private val kind: Int) : (Uri) -> Unit {
    override fun invoke(image: Uri) {
        viewModel.viewModelScope.launch { viewModel.saveChatSettings(image, null) }
    }
}
