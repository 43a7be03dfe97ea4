package screenmode

/** How a code-entry screen is shown. */
enum class ScreenMode {
    DEFAULT,
    /** A wrong code was typed. */
    ERROR,
}
