package roomitems

data class DeviceItem(val id: Int, val name: String)

/** A room row of the rooms editor with the devices that stand in it. */
data class RoomItem(val id: Int, val name: String, val selectedDevices: List<DeviceItem>)
