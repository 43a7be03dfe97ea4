package networks

/** A Wi-Fi device on the networks screen; a pinned one is kept at the top of the list. */
data class NetworkDeviceItem(val id: Int, val name: String, val serialNumber: String, val networkName: String?, val isPinned: Boolean)
