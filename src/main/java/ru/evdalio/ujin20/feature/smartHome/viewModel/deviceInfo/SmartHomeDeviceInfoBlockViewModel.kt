package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.smarthome.flow.DeviceSessionRepository
import eventflow.ActionFlowHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.AdditionalAction
import ru.evdalio.smarthome.data.SignalApi
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.smartHome.deviceInfo.BannerState
import smarthome.deviceinfo.work.SignalSendLambda
import uitext.ResourceId

/**
 * The signal blocks of a device's info screen: the signals ([blocks]), edit mode, the settings
 * badge (a newer firmware), the banner (never seen online, or a newer firmware), the loading
 * dialog while values are being sent.
 */
data class DeviceInfoBlockState(
    val blocks: List<SignalApi> = emptyList(),
    val isEditMode: Boolean = false,
    val hasSettingsNotification: Boolean = false,
    val banner: BannerState = BannerState.Hidden,
    val isLoadingDialogVisible: Boolean = false,
)

/** A block of a device's signals: sends the values set on them ([sending]: the frames on their way). */
class SmartHomeDeviceInfoBlockViewModel(
    val interactor: Any,
    private var deviceSerial: String,
) : ViewModel() {
    val eventHolder = ActionFlowHolder(14)
    val sending = MutableStateFlow<Set<Long>>(emptySet())
    val uiState = MutableStateFlow(DeviceInfoBlockState())
    private var deviceInfo: SmartHomeDeviceInfoViewModel? = null
    private var following: Job? = null

    /** Sends [value] (a colour as "[r,g,b]") to [signal]; [frameId] marks the send until it ends. */
    fun sendSignal(signal: SignalType, value: String, frameId: Long) {
        sending.value += frameId
        uiState.value = uiState.value.copy(isLoadingDialogVisible = true)
        viewModelScope.launch { SignalSendLambda(this@SmartHomeDeviceInfoBlockViewModel, deviceSerial, signal.code, value, frameId, signal)() }
    }

    fun finishSend(frameId: Long) {
        sending.value -= frameId
        if (sending.value.isEmpty()) uiState.value = uiState.value.copy(isLoadingDialogVisible = false)
    }

    /** Follows the device that [info] loads for [deviceId] until [detach]. */
    fun attach(deviceId: String, info: SmartHomeDeviceInfoViewModel) {
        deviceSerial = deviceId
        deviceInfo = info
        following?.cancel()
        following = viewModelScope.launch {
            info.uiState.collect { state ->
                val device = state.device ?: return@collect
                val update = device.latestFirmware != null && device.latestFirmware != device.firmware
                uiState.value = uiState.value.copy(
                    blocks = device.signals,
                    hasSettingsNotification = update,
                    banner = when {
                        device.lastSeen == null -> BannerState.Warning(ResourceId(R.string.smart_home_device_info_never_online))
                        update -> BannerState.Info(ResourceId(R.string.smart_home_device_info_update))
                        else -> BannerState.Hidden
                    },
                )
            }
        }
    }

    fun detach() {
        following?.cancel()
        following = null
        deviceInfo = null
    }

    fun toggleEditMode() {
        uiState.value = uiState.value.copy(isEditMode = !uiState.value.isEditMode)
    }

    /** Back leaves edit mode first, then the screen. */
    fun onBackPressed() {
        if (uiState.value.isEditMode) toggleEditMode() else deviceInfo?.onBack()
    }

    fun openSettings() = openRoute("smartHomeDeviceSettings", deviceSerial)

    /** Opens [route] over the info screen, handing it [payload]. */
    fun openRoute(route: String, payload: Any?) {
        deviceInfo?.navigate(route, null, payload, AdditionalAction.None)
    }

    fun onLoadingDialogDismiss() {
        uiState.value = uiState.value.copy(isLoadingDialogVisible = false)
    }
}
