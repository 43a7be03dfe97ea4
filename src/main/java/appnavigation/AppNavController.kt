package appnavigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.navigation.RouteMap
import navigation.ActivityLauncher
import navigation.NavigationEvent
import tech.ujin.core.navigation.jetpackCompose.state.ActivityCommand
import tech.ujin.core.navigation.jetpackCompose.state.NavCommand
import tech.ujin.core.navigation.jetpackCompose.state.Navigator

/**
 * The app's navigation controller, owned by MainActivity and handed to AppNavHost: it keeps the
 * [navigator] whose flows the NavHost follows, the route tables the NavHost is built from
 * ([routeMaps]), how a sheet's screen object is drawn ([sheetContent]) and the bottom bar's tabs
 * ([tabs], top-level graph routes; none: no bar). The view models' navigation events come in
 * through [handle]; the screens' navigator over the NavHost's controller is [launcher].
 */
class AppNavController(
    val routeMaps: List<RouteMap> = emptyList(),
    val tabs: List<String> = emptyList(),
    val sheetContent: @Composable (screen: Any) -> Unit = {},
) {
    private val navigator = Navigator()
    private var launcher: ActivityLauncher? = null

    fun navigator(): Navigator = navigator

    /** The route shown on the NavHost, once it has one. */
    val currentRoute: String? get() = launcher?.navController?.currentDestination?.route

    /** The screens' navigator (LocalNavigator) over [navHostController], one per controller. */
    fun launcher(navHostController: NavHostController): ActivityLauncher =
        launcher?.takeIf { it.navController === navHostController }
            ?: ActivityLauncher(navHostController).also { launcher = it }

    /** Pushes [route] (replacing the current destination with [replace]), handing it [payload]. */
    fun navigate(route: String, payload: Any? = null, replace: Boolean = false) =
        navigator.send(NavCommand.Navigate(route, payload, replace))

    /** Closes the top sheet if one is open, else leaves the current destination. */
    fun popBackStack() = navigator.send(NavCommand.Back())

    fun popBackStackTo(route: String) = navigator.send(NavCommand.PopTo(route))

    /** Switches the bottom bar's tab to the top-level graph [route]. */
    fun selectTab(route: String) = navigator.selectTab(route)

    fun showBottomSheet(screen: Any, fraction: Float? = null): String = navigator.showSheet(screen, fraction)

    /** Closes the sheet [id] (the top one when null); a sheet the screens' navigator opened is closed there too. */
    fun closeBottomSheet(id: String? = null) {
        val sheets = navigator.bottomSheetState().value.sheets
        val closing = if (id == null) sheets.lastOrNull() else sheets.firstOrNull { it.id == id }
        navigator.closeSheet(closing?.id ?: return)
        launcher?.let { if (it.sheet != null && it.sheet === closing.screen) it.back() }
    }

    fun finishActivity() = navigator.requestActivity(ActivityCommand.Finish())

    /** Does what a view model's navigator asked (a [NavigationEvent]). */
    fun handle(event: Any?) {
        when (event) {
            // A graph name comes with the route to open inside it; routes are unique across graphs.
            is NavigationEvent.Open -> navigate(event.argument ?: event.route, event.payload, event.replace)
            NavigationEvent.Back -> popBackStack()
            is NavigationEvent.Reset -> popBackStackTo(event.route)
            is NavigationEvent.ShowSheet -> showBottomSheet(event.screen, event.fraction)
        }
    }
}

/** Closes the top sheet. */
fun closeBottomSheet(appNavController: AppNavController) = appNavController.closeBottomSheet()
