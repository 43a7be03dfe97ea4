package devices

import rooms.RoomEntity

/** A smart-home device and the room it stands in. */
data class DeviceEntity(val id: Int, val name: String, val room: RoomEntity)
