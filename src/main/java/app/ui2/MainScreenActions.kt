package app.ui2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import navigation.ActivityLauncher
import ru.evdalio.ujin20.feature.mainScreen.MainScreenAction

// What the main screen's schema actions do (rememberActionHandler in UiComponents.kt).

/** The route of the side menu (the "more" tab). */
const val MENU_ROUTE = "moreSingleBottomMain"

/** Opens the action's screen; with [clearStack] it becomes the only screen on the back stack. */
fun ActivityLauncher.navigate(action: MainScreenAction.OpenScreen, clearStack: Boolean) {
    if (clearStack) reset(action.route) else navigate(action.route, action.argument)
}

fun ActivityLauncher.navigate(action: MainScreenAction.OpenMenu) = navigate(MENU_ROUTE)

/** Opens the link in the app that handles it; when none does, opens the fallback URL. */
fun Context.openDeepLink(action: MainScreenAction.DeepLink) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.link)))
    } catch (e: ActivityNotFoundException) {
        if (action.fallbackUrl.isNotEmpty()) openUrl(MainScreenAction.OpenUrl(action.fallbackUrl))
    }
}

fun Context.openUrl(action: MainScreenAction.OpenUrl) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
