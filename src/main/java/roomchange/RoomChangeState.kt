package roomchange

import rooms.RoomEntity
import status.ConnectionStatus

/** The rooms a device ([deviceId]) can move to. */
data class RoomChangeState(val rooms: List<RoomEntity>, val deviceId: Int, val connectionStatus: ConnectionStatus)
