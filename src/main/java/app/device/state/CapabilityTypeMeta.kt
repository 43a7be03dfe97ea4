package app.device.state

/**
 * A capability of a device that a script can set (ConfigSuccess.capabilities).
 */
data class CapabilityTypeMeta(
    val type: String,
    val title: String,
)
