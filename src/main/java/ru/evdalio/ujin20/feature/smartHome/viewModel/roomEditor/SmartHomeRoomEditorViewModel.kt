/*
 * Loads the home's rooms and devices and builds the editor list, in which each room carries the
 * devices standing in it. `load` sets the loading status, fetches rooms and then devices one after
 * the other, and needs both to succeed. On success it pairs each device with its room and hands
 * the result to `rebuildRooms`, which sorts the rooms and groups the devices under them before the
 * status returns to default. A failed load leaves the previous lists in place and shows the repeat
 * status.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import status.ConnectionStatus
import eventflow.ActionFlowHolder
import devices.DeviceEntity
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import roomitems.DeviceItem
import roomitems.RoomItem
import rooms.RoomEntity
import roomstate.RoomEditorState

public class SmartHomeRoomEditorViewModel(
    internal val interactor: SmartHomeInteractor
) : ViewModel(), EventSource by ActionFlowHolder(14) {
    /**
     * Overwritten only on a successful load, so a failed load keeps the previous list.
     */
    private var rooms: List<RoomEntity> = emptyList()

    private val mutableState = MutableStateFlow(
        value = RoomEditorState(
            rooms = emptyList(),
            devices = emptyList(),
            isNoRoomSelected = true,
            connectionStatus = ConnectionStatus.DEFAULT,
        )
    )
    public val state: StateFlow<RoomEditorState> = mutableState

    /** Loads the rooms and the devices that stand in them from the backend; a failure shows the repeat status. */
    public fun load() {
        viewModelScope.launch {
            mutableState.value = mutableState.value.copy(connectionStatus = ConnectionStatus.LOADING)
            val roomsResult = interactor.loadRooms()
            val devicesResult = interactor.loadDevices()
            // If either fetch fails, the earlier rooms and devices in the state are left
            // unchanged.
            if (roomsResult !is NetworkApiResult.Success || devicesResult !is NetworkApiResult.Success) {
                mutableState.value = mutableState.value.copy(connectionStatus = ConnectionStatus.REPEAT)
                return@launch
            }
            rooms = roomsResult.data
            val byId = rooms.associateBy { it.id }
            // Only devices whose roomId matches a loaded room are kept. For example, roomId 7 with
            // room 7 loaded is kept, while a null roomId or roomId 9 with no room 9 is dropped.
            val devices = devicesResult.data.mapNotNull { d -> d.roomId?.let(byId::get)?.let { DeviceEntity(d.id, d.name, it) } }
            rebuildRooms(this@SmartHomeRoomEditorViewModel, ArrayList(devices), rooms)
            // The status goes back to default only after the lists have been rebuilt.
            mutableState.value = mutableState.value.copy(connectionStatus = ConnectionStatus.DEFAULT)
        }
    }

    public companion object {
        public fun rebuildRooms(
            vm: SmartHomeRoomEditorViewModel,
            devices: ArrayList<DeviceEntity>,
            roomsList: List<RoomEntity>
        ) {
            // Rooms sort by position, and ties break by creation time. For example, positions 1, 1
            // and 0 put the position-0 room first, then the two position-1 rooms, older first.
            val roomsSorted = roomsList.sortedWith(
                comparator = compareBy<RoomEntity> { it.position }.thenBy { it.createdAt })

            val rooms = roomsSorted.map { r ->
                val devicesForRoom =
                    devices.filter { it.room.id == r.id }
                RoomItem(
                    id = r.id,
                    name = r.name,
                    selectedDevices = devicesForRoom.map { d ->
                        DeviceItem(
                            id = d.id, name = d.name
                        )
                    },
                )
            }
            // Marks a room as selected even when the room list is empty.
            vm.mutableState.value = vm.mutableState.value.copy(
                devices = devices, rooms = rooms, isNoRoomSelected = false
            )
        }
    }
}
