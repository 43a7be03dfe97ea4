/*
 * Saves one chat setting through the view model's updateSettings and shows the settings-change
 * error message only when that call fails.
 */
package chatsettings.jobs

import android.net.Uri
import uitext.ResourceId
import res.StringResources
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel

/**
 * Сохраняет настройки чата. При неудаче показывает сообщение об ошибке.
 */
suspend fun ChatSettingsViewModel.saveChatSettings(
    chatId: Uri,
    settingValue: String?,
) {
    // A false result means the update failed; success shows nothing.
    if (!updateSettings(chatId, settingValue)) {
        showMessage(
            ResourceId(StringResources.chats_change_settings_fail),
        )
    }
}
