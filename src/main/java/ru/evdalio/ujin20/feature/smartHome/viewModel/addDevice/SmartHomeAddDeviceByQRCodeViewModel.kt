package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rooms.RoomEntity
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.QrAddedDeviceApi

/** Adding a device from its QR code: the request running, the device once added, the rooms to put it in and the one picked. */
data class SmartHomeAddDeviceByQRCodeState(
    val isLoading: Boolean = false,
    val addedDevice: QrAddedDeviceApi? = null,
    val rooms: List<RoomEntity> = emptyList(),
    val selectedRoom: RoomEntity? = null,
)

class SmartHomeAddDeviceByQRCodeViewModel(private val interactor: SmartHomeInteractor) : ViewModel(), EventSource {

    override val events = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 4)

    val state = MutableStateFlow(SmartHomeAddDeviceByQRCodeState())

    private var job: Job? = null
    private var roomsJob: Job? = null

    /**
     * Adds the device of [deviceCode] to the user's home (once: a device already added stays) and
     * shows the rooms of [roomList] to choose from.
     */
    fun start(deviceCode: String, roomList: SmartHomeAddToRoomViewModel) {
        if (roomsJob == null) {
            roomsJob = viewModelScope.launch { roomList.state.collect { s -> state.update { it.copy(rooms = s.rooms) } } }
            roomList.loadRooms()
        }
        if (state.value.addedDevice != null || job?.isActive == true) return
        state.update { it.copy(isLoading = true) }
        job = viewModelScope.launch {
            val result = interactor.addDeviceByCode(deviceCode)
            state.update { it.copy(isLoading = false, addedDevice = (result as? NetworkApiResult.Success)?.data) }
            when (result) {
                is NetworkApiResult.Failure -> events.emit(IllegalStateException(result.serverErrorMessage))
                is NetworkApiResult.ExceptionError -> events.emit(result.exception)
                is NetworkApiResult.Success -> Unit
            }
        }
    }

    /** Stops waiting for the server (the dialog was dismissed). */
    fun cancelLoading() {
        job?.cancel()
        state.update { it.copy(isLoading = false) }
    }

    fun selectRoom(room: RoomEntity) = state.update { it.copy(selectedRoom = room) }
}
