package app.device.state

/**
 * A button of a device that a script can react to (ConfigSuccess.buttons).
 */
data class ButtonMeta(
    val id: String,
    val title: String,
)
