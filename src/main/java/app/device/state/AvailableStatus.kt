package app.device.state

/**
 * A device that can be added, and whether it answers now (DevicesHasData).
 */
data class AvailableStatus(
    val serialNumber: String,
    val available: Boolean,
)
