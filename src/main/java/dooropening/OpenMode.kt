package dooropening

/** How a door is opened; [value] is what the backend is sent. */
enum class OpenMode(val value: String) {
    /** Opens the door once, for the time the intercom is set to. */
    DEFAULT("default"),
}
