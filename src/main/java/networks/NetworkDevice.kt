package networks

import status.ConnectionStatus

/** A device being moved to another network, and where its move stands ([status]; REPEAT: failed, may be tried again). */
data class NetworkDevice(
    val name: String,
    val serialNumber: String,
    val icon: NetworkIcon,
    val status: ConnectionStatus,
)
