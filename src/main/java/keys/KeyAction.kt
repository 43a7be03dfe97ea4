package keys

/** What a screen's key handler is asked to do. */
sealed interface KeyAction

/** The key actions a screen hands to its handler. */
object KeyActions {
    /** Close the screen. */
    data object Dismiss : KeyAction
}
