/*
 * Loads one smart-home device by its serial, keeps it and its name in uiState, and runs the
 * rename-signal dialog. loadDevice stores the serial that refresh and renames use, so it must be
 * called first. Copy requests pass through a buffered shared flow that collectCopyEvents drains
 * into the screen's clipboard. Errors and messages go out on the event holder, and going back is
 * delegated to the action sink.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.ActionSink
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.DeviceInfoApi
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.smartHome.deviceInfo.DeviceInfoDialog
import uitext.ResourceId

/** A device's info screen: the device as loaded, its name, the dialog over it, a signal rename awaiting a yes. */
data class DeviceInfoUiState(
    val device: DeviceInfoApi? = null,
    val name: String = "",
    val dialog: DeviceInfoDialog = DeviceInfoDialog.None,
    val pendingRename: Pair<String, String>? = null,
)

/** A smart-home device's info (SmartHomeDeviceInfoScreen): loads it, copies its values, renames its signals. */
class SmartHomeDeviceInfoViewModel(val interactor: SmartHomeInteractor) : ViewModel(), EventSource, ActionSink by ViewModelNavigator(15) {
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    val uiState = MutableStateFlow(DeviceInfoUiState())
    /**
     * There is no replay, so a copy made while nothing collects is lost. With a collector, up to 8
     * copies can wait; past that, tryEmit fails and the copy is dropped.
     */
    private val copies = MutableSharedFlow<String>(extraBufferCapacity = 8)
    /**
     * Empty until loadDevice sets it.
     */
    private var serial = ""

    fun loadDevice(deviceId: String) {
        serial = deviceId
        refresh()
    }

    /** Loads the device again (also after its events). */
    override fun refresh() {
        // Each call starts its own request, and whichever finishes last sets the device.
        viewModelScope.launch {
            when (val result = interactor.deviceInfo(serial)) {
                is NetworkApiResult.Success -> uiState.value = uiState.value.copy(device = result.data, name = result.data.name)
                is NetworkApiResult.Failure -> eventBus.postMessage(result.serverErrorMessage)
                is NetworkApiResult.ExceptionError -> eventBus.postError(result.exception)
            }
        }
    }

    /** Puts [text] (a value tapped on the screen) on the clipboard, through [collectCopyEvents]. */
    fun copyValue(text: String) {
        copies.tryEmit(text)
    }

    suspend fun collectCopyEvents(clipboard: ClipboardManager) {
        // collect never returns, so call this in a coroutine that lives as long as the screen.
        copies.collect {
            clipboard.setText(AnnotatedString(it))
            eventBus.showMessage(ResourceId(R.string.smart_home_device_info_copied))
        }
    }

    /** Asks whether to give the signal [signalId] the name [name]. */
    fun renameSignal(signalId: String, name: String) {
        // Only one rename waits at a time; a second call replaces the first.
        uiState.value = uiState.value.copy(pendingRename = signalId to name, dialog = DeviceInfoDialog.RenameSignal)
    }

    fun onRenameSignalConfirm() {
        // Without a pending rename, for example on a second tap, confirm does nothing.
        val (signalId, name) = uiState.value.pendingRename ?: return
        // Clearing pendingRename before the request makes a repeated confirm a no-op while the
        // Loading dialog shows.
        uiState.value = uiState.value.copy(dialog = DeviceInfoDialog.Loading, pendingRename = null)
        viewModelScope.launch {
            // Only the first value of the rename flow is taken.
            val renamed = interactor.renameSignal(serial, name, signalId).first()
            uiState.value = uiState.value.copy(dialog = DeviceInfoDialog.None)
            // Success reloads the device to show the new name; failure shows a generic error
            // message.
            if (renamed) refresh() else eventBus.showMessage(ResourceId(R.string.smart_home_exception_error))
        }
    }

    fun onRenameSignalCancel() {
        uiState.value = uiState.value.copy(dialog = DeviceInfoDialog.None, pendingRename = null)
    }

    /**
     * Dismissing works like cancel: the pending rename is dropped.
     */
    fun onDialogDismiss() = onRenameSignalCancel()

    /**
     * The toolbar and system back both go back through the action sink.
     */
    fun onToolbarBack() = goBack()

    fun onBack() = goBack()
}
