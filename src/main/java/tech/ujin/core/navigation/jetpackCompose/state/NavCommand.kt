package tech.ujin.core.navigation.jetpackCompose.state

/**
 * One step on the root NavHost's back stack, queued by the navigator and applied once by
 * observeCommands. Commands compare by identity, so two equal requests are two steps.
 */
sealed class NavCommand {
    /** Push [route] (with [replace], the current destination leaves the stack first); [payload] is handed to it. */
    class Navigate(val route: String, val payload: Any?, val replace: Boolean) : NavCommand()

    /** Leave the current destination. */
    class Back : NavCommand()

    /** Pop back to [route], which stays on top. */
    class PopTo(val route: String) : NavCommand()
}
