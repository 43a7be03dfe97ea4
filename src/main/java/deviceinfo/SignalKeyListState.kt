package deviceinfo

import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SignalKeyEditItem
import status.ConnectionStatus

/** The key list being edited: [keys] as shown, [initialKeys] as the device has them, [status] the save button's. */
data class SignalKeyListState(
    val isLoading: Boolean,
    val keys: List<SignalKeyEditItem>,
    val initialKeys: List<SignalKeyEditItem>,
    val isError: Boolean,
    val isEdited: Boolean,
    val status: ConnectionStatus,
)
