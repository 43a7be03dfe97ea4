package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rooms.RoomEntity
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.domain.entity.addDevice.SmartHomeDeviceSignalDomain
import state.ConnectDeviceUiState

/**
 * The user's rooms, and the devices of each room as the server last listed them after an addition;
 * the devices ([signals]) the add-to-room screen puts into the [selectedRoom], and whether they are
 * devices already in the home ([isEditMode]) or ones just connected.
 */
data class SmartHomeAddToRoomState(
    val rooms: List<RoomEntity> = emptyList(),
    val roomDevices: Map<Int, List<Int>> = emptyMap(),
    val isEditMode: Boolean = false,
    val signals: List<SmartHomeDeviceSignalDomain> = emptyList(),
    val selectedRoom: RoomEntity? = null,
    val isSaving: Boolean = false,
)

/** The rooms a new device goes to; kept for the activity, so the smart-home screens share it. */
class SmartHomeAddToRoomViewModel(private val interactor: SmartHomeInteractor) : ViewModel(), EventSource {

    override val events = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 4)

    val state = MutableStateFlow(SmartHomeAddToRoomState())

    /** One value each time the add-to-room screen is done (saved, or left with back). */
    val closeEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Opens the add-to-room screen for [signals] (devices already in the home, [isEditMode]) or,
     * when none are given, for the devices the connect screen brought online.
     */
    fun init(isEditMode: Boolean, signals: List<SmartHomeDeviceSignalDomain>, connectState: ConnectDeviceUiState) {
        state.update {
            it.copy(isEditMode = isEditMode, signals = signals.ifEmpty { connectState.connectionResult.orEmpty() }, selectedRoom = null, isSaving = false)
        }
        loadRooms()
    }

    /** Newly connected devices join the list (not when the screen edits devices already in the home). */
    fun onConnectionResult(devices: List<SmartHomeDeviceSignalDomain>) {
        if (!state.value.isEditMode) state.update { s -> s.copy(signals = (s.signals + devices).distinctBy { it.id }) }
    }

    fun onRoomSelected(room: RoomEntity) = state.update { it.copy(selectedRoom = room) }

    /** Puts the screen's devices into the selected room; the screen closes once the server has them there. */
    fun onSaveClick() {
        val s = state.value
        val room = s.selectedRoom ?: return
        if (s.isSaving || s.signals.isEmpty()) return
        state.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            val result = interactor.addDevicesToRoom(room, s.signals.map { it.id })
            state.update { it.copy(isSaving = false) }
            when (result) {
                is NetworkApiResult.Success -> {
                    state.update { it.copy(roomDevices = it.roomDevices + (room.id to result.data)) }
                    closeEvents.emit(Unit)
                }
                null -> Unit
                else -> postError(result)
            }
        }
    }

    fun onBackClick() {
        closeEvents.tryEmit(Unit)
    }

    fun loadRooms() {
        viewModelScope.launch {
            when (val result = interactor.loadRooms()) {
                is NetworkApiResult.Success -> state.update { it.copy(rooms = result.data) }
                else -> postError(result)
            }
        }
    }

    /** Puts the device added from QR code [deviceCode] into the room picked for it, once both are known. */
    fun onDeviceAdded(deviceCode: String, qrState: SmartHomeAddDeviceByQRCodeState) {
        val device = qrState.addedDevice?.takeIf { it.serial == deviceCode } ?: return
        val room = qrState.selectedRoom ?: return
        viewModelScope.launch {
            when (val result = interactor.addDevicesToRoom(room, listOf(device.id))) {
                is NetworkApiResult.Success -> state.update { it.copy(roomDevices = it.roomDevices + (room.id to result.data)) }
                null -> Unit
                else -> postError(result)
            }
        }
    }

    private suspend fun postError(result: NetworkApiResult<*>) {
        when (result) {
            is NetworkApiResult.Failure -> events.emit(IllegalStateException(result.serverErrorMessage))
            is NetworkApiResult.ExceptionError -> events.emit(result.exception)
            else -> Unit
        }
    }
}
