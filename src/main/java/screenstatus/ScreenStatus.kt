package screenstatus

/** The outcome a screen shows for its request; NONE until there is one. */
enum class ScreenStatus {
    NONE, SUCCESS, ERROR;

    companion object {
        /** [NONE], under the name the passcode screen uses. */
        @JvmField
        val Default = NONE
    }
}
