package app.device.state

/**
 * A trigger type that a device's scripts accept (ConfigSuccess.triggers).
 */
data class InputTypeMeta(
    val type: String,
    val title: String,
)
