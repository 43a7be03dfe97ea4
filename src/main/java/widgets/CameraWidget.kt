package widgets

/** A camera on the main screen: the camera of intercom [intercomId], whose door it can open. */
data class CameraWidget(
    val id: Long,
    val title: String,
    val intercomId: Long,
)
