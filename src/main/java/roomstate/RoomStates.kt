/*
 * Holds the state of the smart-home room screens, one data class per screen, changed by making
 * copies. The room lists come as RoomEntity or RoomItem, devices come as DeviceItem or
 * DeviceEntity, and loading progress comes as a ConnectionStatus or an isLoading flag.
 */
package roomstate

import devices.DeviceEntity
import roomitems.DeviceItem
import roomitems.RoomItem
import rooms.RoomEntity
import status.ConnectionStatus

/**
 * origTitle keeps the starting name next to the edited title. The devices and categories are each
 * split into selected and unselected lists.
 */
data class ViewRoomState(
    val isEditMode: Boolean,
    val isFilterEditMode: Boolean,
    val origTitle: String,
    val title: String,
    val nameError: String?,
    val selectedAvailableDevices: List<DeviceItem>,
    val unselectedAvailableDevices: List<DeviceItem>,
    val selectedCategories: List<String>,
    val unselectedCategories: List<String>,
    val deviceIds: List<Int>,
    val deviceIdsToRemove: List<Int>,
    val isSaveEnabled: Boolean,
)

/**
 * Each RoomItem carries its devices as DeviceItem id and name pairs, while devices holds full
 * DeviceEntity records.
 */
data class RoomEditorState(
    val rooms: List<RoomItem>,
    val devices: List<DeviceEntity>,
    val isNoRoomSelected: Boolean,
    val connectionStatus: ConnectionStatus,
)

data class RoomEditModeState(
    val rooms: List<RoomEntity>,
    val selectedRooms: List<RoomEntity>,
    val isEditMode: Boolean,
    val connectionStatus: ConnectionStatus,
    val isSelectAll: Boolean,
    val errorMessage: String?,
    val currentRoom: RoomEntity?,
)

/**
 * The search query and the selected room sit next to the ids of the devices picked for the new
 * room.
 */
data class NewRoomWithDevicesState(
    val isLoading: Boolean,
    val isValid: Boolean,
    val title: String,
    val rooms: List<RoomEntity>,
    val devices: List<DeviceItem>,
    val selectedDeviceIds: List<Int>,
    val nameError: String?,
    val isSaveEnabled: Boolean,
    val selectedRoomTitle: String,
    val query: String,
    val selectedRoom: RoomEntity?,
)
