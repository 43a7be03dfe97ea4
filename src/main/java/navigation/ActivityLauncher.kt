package navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.SwitchingProvider
import app.navigation.args.PaymentParams
import app.navigation.core.Screen

/**
 * The screens' navigator: opens routes on the app's NavController and shows one sheet at a time
 * over the current destination. Screens get it from [LocalNavigator].
 *
 * A value handed to a route (an id, a list of values) is kept for the back-stack entry it opened
 * and read back with [argument].
 */
class ActivityLauncher(val navController: NavHostController) {

    /** The sheet shown over the current destination, or null. */
    var sheet: Screen? by mutableStateOf(null)
        private set

    /** The share of the screen height the sheet asks for; null for the host's default. */
    var sheetFraction: Float? by mutableStateOf(null)
        private set

    private val arguments = mutableMapOf<String, Any?>()

    /** The value handed to the route that opened [entry], or null. */
    fun argument(entry: NavBackStackEntry): Any? = arguments[entry.id]

    /**
     * Opens [route] over the current destination, handing it [argument]. With [replace] the
     * current destination leaves the back stack first.
     */
    fun navigate(
        route: String,
        argument: Any? = null,
        additionalAction: AdditionalAction = AdditionalAction.None,
        replace: Boolean = false,
    ) {
        val current = navController.currentBackStackEntry?.destination?.id
        navController.navigate(route) {
            if (replace && current != null) popUpTo(current) { inclusive = true }
        }
        navController.currentBackStackEntry?.let { arguments[it.id] = argument }
    }

    /**
     * Opens [route] inside the graph [graph]. Routes are unique across the graphs, and the
     * NavController puts the graph on the back stack with it, so [route] is opened directly.
     */
    fun navigate(graph: String, route: String) = navigate(route)

    fun openItem(route: String, id: Any?) = navigate(route, id)

    /** The pantry owner's screen to grant a resident access. */
    fun openPantryAccess() = navigate("SelectResidentForPantry")

    fun openDestination(route: String) = navigate(route)

    /** Opens the settings screen [name] (a route). */
    fun openSettings(name: String) = navigate(name)

    /** Opens the app's onboarding, marking it seen for the services screen (core.rememberOnboardingShown). */
    fun openOnboarding() {
        navController.context.getSharedPreferences(SwitchingProvider.APP_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(core.SERVICES_ONBOARDING_SHOWN, true).apply()
        navigate("onboarding")
    }

    /** Opens the choice of a sub-account's rules (full or restricted). */
    fun openSubAccountRoles() = navigate("profileSubAccountsChooseValue", argument = "roles")

    /** Opens the choice of the sections a restricted sub-account may use. */
    fun openSubAccountAccess() = navigate("profileSubAccountsChooseValue", argument = "access")

    /** Opens [route] in the tab graph [graph], handing it [argument]. */
    fun navigateInTab(graph: String, route: String, argument: Any?) = navigate(route, argument)

    /** Shows [screen] as the sheet over the current destination; a payment page (PaymentParams) opens as its route. */
    fun openSheet(screen: Screen, fraction: Float? = null) {
        if (screen is PaymentParams) return navigate("paymentWebView", screen)
        sheet = screen
        sheetFraction = fraction
    }

    fun open(screen: Screen) = openSheet(screen)

    fun show(screen: Screen) = openSheet(screen)

    fun launch(screen: Screen) = openSheet(screen)

    /** Opens the current destination afresh, so that its screen loads again. */
    fun launch() {
        val route = navController.currentDestination?.route ?: return
        navigate(route, navController.currentBackStackEntry?.let(::argument), replace = true)
    }

    /** Closes the sheet if one is shown, else leaves the current destination. */
    fun back() {
        if (sheet != null) {
            sheet = null
            sheetFraction = null
        } else {
            navController.popBackStack()
        }
    }

    fun navigateBack() = back()

    fun goBack() = back()

    fun pop() = back()

    fun popBackStack() = back()

    fun close() = back()

    fun dismiss() = back()

    fun closeScreen() = back()

    fun finish() = back()

    /** Hides the sheet shown over the current destination. */
    fun hide() {
        sheet = null
        sheetFraction = null
    }

    /** Whether others may ask to share the user's property (the sub-accounts requests' settings). */
    fun openSubAccountsSettings() = navigate("profileSubAccountsRequestsUserSettings")

    /**
     * Goes back to [route], which stays on top; when it is not on the back stack, the back stack
     * is cleared and [route] opened as its root.
     */
    fun reset(route: String) {
        sheet = null
        sheetFraction = null
        if (!navController.popBackStack(route, inclusive = false)) {
            navController.navigate(route) { popUpTo(navController.graph.id) { inclusive = true } }
        }
    }

    companion object {
        /** The navigator of the screen being composed. */
        val current: ActivityLauncher
            @Composable get() = LocalNavigator.current
    }
}

/** Opens [route] over the current destination, handing it [argument]. */
fun ActivityLauncher.navigateTo(route: String, argument: Any? = null) = navigate(route, argument)
