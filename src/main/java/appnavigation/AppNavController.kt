package appnavigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.navigation.RouteMap
import tech.ujin.core.navigation.jetpackCompose.state.ActivityCommand
import tech.ujin.core.navigation.jetpackCompose.state.NavCommand
import tech.ujin.core.navigation.jetpackCompose.state.Navigator

/**
 * The app's navigation controller, owned by MainActivity and handed to AppNavHost: it keeps the
 * [navigator] whose flows the NavHost follows, the route tables the NavHost is built from
 * ([routeMaps]), how a sheet's screen object is drawn ([sheetContent]) and the bottom bar's tabs
 * ([tabs], top-level graph routes; none: no bar).
 */
class AppNavController(
    val routeMaps: List<RouteMap> = emptyList(),
    val tabs: List<String> = emptyList(),
    val sheetContent: @Composable (screen: Any) -> Unit = {},
) {
    private val navigator = Navigator()
    private val payloads = HashMap<String, Any?>()

    fun navigator(): Navigator = navigator

    /** Pushes [route] (replacing the current destination with [replace]), handing it [payload]. */
    fun navigate(route: String, payload: Any? = null, replace: Boolean = false) =
        navigator.send(NavCommand.Navigate(route, payload, replace))

    fun popBackStack() = navigator.send(NavCommand.Back())

    fun popBackStackTo(route: String) = navigator.send(NavCommand.PopTo(route))

    /** Switches the bottom bar's tab to the top-level graph [route]. */
    fun selectTab(route: String) = navigator.selectTab(route)

    fun showBottomSheet(screen: Any, fraction: Float? = null): String = navigator.showSheet(screen, fraction)

    fun closeBottomSheet(id: String? = null) = navigator.closeSheet(id)

    /** What was handed to the destination [entry] when it was opened (null: nothing). */
    fun payload(entry: NavBackStackEntry): Any? = payloads[entry.id]

    /** Keeps [payload] for the back-stack entry [entryId] (see [payload]). */
    fun putPayload(entryId: String, payload: Any?) {
        payloads[entryId] = payload
    }

    fun finishActivity() = navigator.requestActivity(ActivityCommand.Finish())
}

/** Closes the top sheet. */
fun closeBottomSheet(appNavController: AppNavController) = appNavController.closeBottomSheet()
