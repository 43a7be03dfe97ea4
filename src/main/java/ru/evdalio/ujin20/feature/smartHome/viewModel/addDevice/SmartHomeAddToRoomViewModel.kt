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

/** The user's rooms, and the devices of each room as the server last listed them after an addition. */
data class SmartHomeAddToRoomState(val rooms: List<RoomEntity> = emptyList(), val roomDevices: Map<Int, List<Int>> = emptyMap())

/** The rooms a new device goes to; kept for the activity, so the smart-home screens share it. */
class SmartHomeAddToRoomViewModel(private val interactor: SmartHomeInteractor) : ViewModel(), EventSource {

    override val events = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 4)

    val state = MutableStateFlow(SmartHomeAddToRoomState())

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
