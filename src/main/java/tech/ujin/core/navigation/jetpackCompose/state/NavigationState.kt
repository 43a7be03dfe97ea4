package tech.ujin.core.navigation.jetpackCompose.state

import android.content.Intent

/**
 * What the root NavHost shows: [route] is the top-level graph (tab) on screen, [activityCommand]
 * the latest request to the Activity itself, run once by handleActivityCommand when it changes.
 */
data class NavigationState(
    val route: String? = null,
    val activityCommand: ActivityCommand? = null,
)

/** A request that only the Activity can carry out; requests compare by identity, so each runs once. */
sealed class ActivityCommand {
    /** Start [intent] (a dialer, a share sheet, a link). */
    class Start(val intent: Intent) : ActivityCommand()

    /** Close the Activity. */
    class Finish : ActivityCommand()
}
