package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.more.MoreRoute
import app.navigation.RouteContent
import app.services.ServicesRoute
import app.smarthome.SmartHomeRoute
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import mainscreen.MainScreenContent
import navigation.ActionSink
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.main.MainActivity

/** The home's tabs: each a route of the route tables, drawn by its table's content, with its name. */
private val HOME_TABS: List<Triple<String, RouteContent, Int>> = listOf(
    Triple("mainScreenSingleBottomMain", MainScreenContent.mainScreenSingleBottomMain, R.string.onboard_tab_main),
    Triple("servicesSingleBottomMain", ServicesRoute.SINGLE_BOTTOM_MAIN, R.string.onboard_tab_services),
    Triple("smartHomeSingleBottomMain", SmartHomeRoute.SINGLE_BOTTOM_MAIN, R.string.onboard_tab_smart_home),
    Triple("moreSingleBottomMain", MoreRoute.SINGLE_BOTTOM_MAIN, R.string.onboard_tab_more),
)

/**
 * Route "navigationHome": the home, the bottom bar's tabs (main, services, smart home, more) over
 * a NavHost of its own; each tab keeps its back stack entry and state while another is shown. The
 * screens a tab opens go on the app's NavHost (the screens' navigator is the app's).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun NavigationHomeRoute(entry: NavBackStackEntry) {
    val tabs = rememberNavController()
    val current by tabs.currentBackStackEntryAsState()
    Scaffold(bottomBar = {
        BottomNavigation {
            HOME_TABS.forEach { (route, _, name) ->
                BottomNavigationItem(
                    selected = current?.destination?.route == route,
                    onClick = {
                        tabs.navigate(route) {
                            popUpTo(tabs.graph.findStartDestination().id) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    icon = {},
                    label = { Text(stringResource(name)) },
                )
            }
        }
    }) { padding ->
        NavHost(tabs, startDestination = HOME_TABS.first().first, modifier = Modifier.padding(padding)) {
            HOME_TABS.forEach { (route, content, _) ->
                composable(route) { tab ->
                    // Called as AppNavHostContent calls a table's content, after the listener.
                    ForwardTabEvents(tab)
                    if (content is ComposableLambda) content(this, tab, currentComposer, 0)
                    else (content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)(this, tab)
                }
            }
        }
    }
}

/** Hands the navigation events of the tab's view models to the app's navigation controller, as the app's NavHost does for its routes. */
@Composable
private fun ForwardTabEvents(tab: NavBackStackEntry) {
    val activity = LocalContext.current as? MainActivity ?: return
    LaunchedEffect(tab) {
        val store = tab.viewModelStore
        store.keys().mapNotNull { store[it] as? ActionSink }.forEach { sink ->
            launch(start = CoroutineStart.UNDISPATCHED) { sink.navigationEvents.collect { activity.appNavController.handle(it) } }
        }
    }
}
