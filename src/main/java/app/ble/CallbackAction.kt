/*
 * Five unrelated zero-argument actions share one Function0, with type choosing the branch and vm
 * and argument cast to what that branch expects. Type 0 returns a new CryptoHelper and is the lazy
 * initializer behind GattManager.cipher. The other branches change a view model's state or launch
 * work and return Unit.
 */
package app.ble

import androidx.lifecycle.viewModelScope
import camerastate.CameraCardEmptyState
import chatsettings.jobs.ChatSettingsLoader
import chatstate.ChatSettingsOption
import navigation.ActivityLauncher
import docjobs.ProfileDocumentsLoader
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import networks.NetworkDeviceItem
import profiledocs.ProfileDocumentUpdate
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel
import ru.evdalio.ujin20.feature.cameraAndPassagePoint.cameraCard.viewModel.CameraCardViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.documents.ProfileDocumentsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeDeviceNetworksViewModel

/**
 * A vm or argument of the wrong class for its branch throws ClassCastException when invoked. Any
 * type other than 0 to 3 falls through to the pin toggle.
 */
class CallbackAction(val type: Int, val vm: Any, val argument: Any) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            // Each call builds a fresh helper. Through GattManager's lazy cipher, the first result
            // is kept for that manager.
            0 -> {
                val keyValue = (vm as GattManager).keyValue
                val cryptoManager = CryptoHelper()
                cryptoManager.keyValue = keyValue
                cryptoManager.deviceKey = argument as String
                cryptoManager
            }
            1 -> {
                val viewModel = vm as ChatSettingsViewModel
                val chatId = argument as String
                val state = viewModel.uiState
                // The loading state is set before the coroutine starts, so it is already showing
                // while ChatSettingsLoader runs.
                state.value = state.value.copy(isLoading = true, option = ChatSettingsOption.LOADING)
                viewModel.viewModelScope.launch(block = ChatSettingsLoader(viewModel, chatId, null))
                Unit
            }
            2 -> {
                val viewModel = vm as CameraCardViewModel
                // Items, the empty state and the loaded flag are all reset before the launcher
                // runs.
                viewModel.items = emptyList()
                viewModel.uiState.value = CameraCardEmptyState()
                viewModel.loaded = false
                (argument as ActivityLauncher).launch()
                Unit
            }
            3 -> {
                val document = argument as ProfileDocumentUpdate
                val id = document.id
                val info = document.info
                val title = info.title
                val url = info.file.url
                val viewModel = vm as ProfileDocumentsViewModel
                // Whether storage already holds the id is read here, before launching, and handed
                // to the loader as a fixed value.
                val isStored = viewModel.storage.ids.contains(id)
                viewModel.viewModelScope.launch(
                    block = ProfileDocumentsLoader(isStored, viewModel, id, title, url, null)
                )
                Unit
            }
            else -> {
                // This inverts the current flag: an item with isPinned true is sent setPinned(id,
                // false), and the reverse.
                val isPinned = (argument as NetworkDeviceItem).isPinned
                (vm as SmartHomeDeviceNetworksViewModel).setPinned(argument.id, !isPinned)
                Unit
            }
        }
    }
}
