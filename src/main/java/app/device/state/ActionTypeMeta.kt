package app.device.state

/**
 * An action type that a device's scripts can run (ConfigSuccess.actions).
 */
data class ActionTypeMeta(
    val type: String,
    val title: String,
)
