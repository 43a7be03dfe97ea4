package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** A finished form leaves its screen. */
object ScreenDismiss {
    /** Leaves the screen, once while it is shown, then runs [onDismissed] (the view model's own after-close step). */
    @Composable
    fun dismiss(onDismissed: () -> Unit) {
        val navigator = LocalNavigator.current
        LaunchedEffect(Unit) {
            navigator.dismiss()
            onDismissed()
        }
    }
}
