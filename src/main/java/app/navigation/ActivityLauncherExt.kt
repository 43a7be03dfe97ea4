package app.navigation

import navigation.ActivityLauncher

/** The home route: the back stack is cleared back to it. */
const val HOME_ROUTE = "navigationHome"

fun ActivityLauncher.showHome() = reset(HOME_ROUTE)

/** Opens [route], handing it [flag]. */
fun ActivityLauncher.showWithFlag(route: String, flag: Boolean) = navigate(route, flag)

/** Opens the route kept under a preference key, handing it [argument]; [replace] drops the current one. */
fun ActivityLauncher.showWithSetting(route: Any, argument: Any? = null, replace: Boolean = false) =
    navigate(route as String, argument, replace = replace)
