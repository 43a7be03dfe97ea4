package app.screens2

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import appnavigation.AppNavController
import appnavigation.closeBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import navigation.ActionSink
import navigation.LocalNavigator
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tech.ujin.core.navigation.jetpackCompose.state.ActivityCommand
import tech.ujin.core.navigation.jetpackCompose.state.BottomSheetEntry
import tech.ujin.core.navigation.jetpackCompose.state.BottomSheetState
import tech.ujin.core.navigation.jetpackCompose.state.NavCommand
import tech.ujin.core.navigation.jetpackCompose.state.NavigationState

// The pieces that AppNavHost (ComposeScreens.kt) calls: it collects the navigator's flows and
// hands them here.

private const val TAG = "AppNavHost"

/**
 * Applies the navigator's queued back-stack commands to [navHostController], oldest first, each
 * once: a command leaves the queue when it has been applied. Runs for as long as AppNavHost does.
 */
suspend fun observeCommands(
    commands: State<List<NavCommand>>,
    appNavController: AppNavController,
    navHostController: NavHostController,
) {
    // Commands wait until the NavHost has set its graph and opened the first destination.
    navHostController.currentBackStackEntryFlow.first()
    snapshotFlow { commands.value.firstOrNull() }.filterNotNull().collect { command ->
        applyCommand(command, appNavController, navHostController)
        appNavController.navigator().consumed(command)
    }
}

private fun applyCommand(command: NavCommand, appNavController: AppNavController, navHostController: NavHostController) {
    val launcher = appNavController.launcher(navHostController)
    when (command) {
        is NavCommand.Navigate -> {
            // A route that no table of this build holds is not opened.
            if (navHostController.graph.findNode(command.route) == null) {
                Log.w(TAG, "no destination for route ${command.route}")
                return
            }
            launcher.navigate(command.route, command.payload, replace = command.replace)
        }
        // An open sheet closes first; leaving the last destination closes the Activity.
        is NavCommand.Back -> when {
            appNavController.navigator().bottomSheetState().value.sheets.isNotEmpty() -> appNavController.closeBottomSheet()
            !navHostController.popBackStack() -> appNavController.finishActivity()
        }
        is NavCommand.PopTo -> if (navHostController.graph.findNode(command.route) != null) launcher.reset(command.route)
    }
}

/** Runs the Activity request of [navigationState], once per request; nothing without an Activity. */
fun handleActivityCommand(activity: Activity?, navigationState: State<NavigationState>) {
    when (val command = navigationState.value.activityCommand) {
        is ActivityCommand.Start -> activity?.startActivity(command.intent)
        is ActivityCommand.Finish -> activity?.finish()
        null -> Unit
    }
}

/**
 * Brings [navHostController] to the top-level graph (tab) of [navigationState]: the tab's own back
 * stack is kept and restored, as a bottom bar does.
 */
fun syncNavigation(navigationState: State<NavigationState>, navHostController: NavHostController) {
    val route = navigationState.value.route ?: return
    if (navHostController.currentDestination?.route == route || navHostController.graph.findNode(route) == null) return
    navHostController.navigate(route) {
        popUpTo(navHostController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/** The bottom bar: one item per tab of [appNavController]; none when it has no tabs. */
@Composable
fun AppBottomBar(
    commands: State<List<NavCommand>>,
    appNavController: AppNavController,
    navigationState: State<NavigationState>,
) {
    if (appNavController.tabs.isEmpty()) return
    BottomNavigation {
        appNavController.tabs.forEach { tab ->
            BottomNavigationItem(
                selected = navigationState.value.route == tab,
                onClick = { appNavController.selectTab(tab) },
                icon = {},
                label = { Text(tab) },
            )
        }
    }
}

/**
 * The NavHost: every route of every table of [appNavController] is a destination, drawn by the
 * table's content; [topGraphName] is the first. The screens get the navigator over
 * [navHostController] as LocalNavigator; a sheet they open with it joins the sheet stack. Each
 * destination's view models that navigate (ActionSink) hand their events to [appNavController].
 * Back closes the top sheet while one is open.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppNavHostContent(
    padding: PaddingValues,
    activity: Activity?,
    commands: State<List<NavCommand>>,
    navigationState: State<NavigationState>,
    bottomSheetState: State<BottomSheetState>,
    topGraphName: String,
    appNavController: AppNavController,
    navHostController: NavHostController,
) {
    val launcher = appNavController.launcher(navHostController)
    CompositionLocalProvider(LocalNavigator provides launcher) {
        Box(Modifier.padding(padding)) {
            NavHost(navHostController, startDestination = topGraphName) {
                appNavController.routeMaps.forEach { table ->
                    table.getRoutes().forEach { (key, content) ->
                        composable(key.route) { entry ->
                            // First, so that its effect listens before the screen's own effects can navigate.
                            ForwardNavigationEvents(entry, appNavController)
                            // A remembered composable lambda (ComposableLambdaImpl) is every FunctionN at
                            // once, so Kotlin's arity check refuses the cast: it is called as one.
                            if (content is ComposableLambda) content(this, entry, currentComposer, 0)
                            else (content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)(this, entry)
                        }
                    }
                }
            }
        }
    }
    // The sheet the screens' navigator shows is one of the stack while it is shown.
    LaunchedEffect(launcher) {
        var shown: String? = null
        snapshotFlow { launcher.sheet to launcher.sheetFraction }.collect { (screen, fraction) ->
            shown?.let { appNavController.closeBottomSheet(it) }
            shown = screen?.let { appNavController.showBottomSheet(it, fraction) }
        }
    }
    BackHandler(enabled = bottomSheetState.value.sheets.isNotEmpty()) { closeBottomSheet(appNavController) }
}

/**
 * Hands the navigation events of [entry]'s view models (those made while it is first drawn) to [appNavController]. The flows
 * keep no event for a late listener, so each is listened to at once, before the screen's effects run.
 */
@Composable
private fun ForwardNavigationEvents(entry: NavBackStackEntry, appNavController: AppNavController) {
    LaunchedEffect(entry) {
        val store = entry.viewModelStore
        store.keys().mapNotNull { store[it] as? ActionSink }.forEach { sink ->
            launch(start = CoroutineStart.UNDISPATCHED) { sink.navigationEvents.collect { appNavController.handle(it) } }
        }
    }
}

/**
 * Mirrors the navigator's sheets into [sheets], the list AppNavHost draws: a new sheet is added and
 * slides in; a closed one slides out first and leaves [sheets] when its animation has ended.
 * [sheetStates] holds each shown sheet's MutableTransitionState by id.
 */
@Suppress("UNCHECKED_CAST")
fun syncBottomSheets(
    scope: CoroutineScope,
    sheets: SnapshotStateList<BottomSheetEntry>,
    bottomSheetState: State<BottomSheetState>,
    sheetStates: LinkedHashMap<String, Any>,
) {
    val wanted = bottomSheetState.value.sheets
    wanted.filter { entry -> sheets.none { it.id == entry.id } }.forEach { entry ->
        sheetStates[entry.id] = MutableTransitionState(false).apply { targetState = true }
        sheets.add(entry)
    }
    sheets.filter { entry -> wanted.none { it.id == entry.id } }.forEach { entry ->
        val state = sheetStates[entry.id] as MutableTransitionState<Boolean>
        state.targetState = false
        scope.launch {
            snapshotFlow { state.isIdle && !state.currentState }.filter { it }.first()
            sheets.remove(entry)
            sheetStates.remove(entry.id)
        }
    }
}
