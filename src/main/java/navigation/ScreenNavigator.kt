package navigation

/**
 * The navigator's calls in the form the screens' callbacks make them: the [ActivityLauncher]
 * first, then the call's arguments, then the bits of the arguments left to their defaults
 * ([mask]); a null [options] is the default [AdditionalAction.None].
 */
object ScreenNavigator {

    @JvmStatic
    fun navigate(launcher: ActivityLauncher, route: String, argument: Any?, options: AdditionalAction?, mask: Int) =
        launcher.navigate(route, argument, options ?: AdditionalAction.None)

    @JvmStatic
    fun navigateTo(launcher: ActivityLauncher, route: String, argument: Any?, options: AdditionalAction?, mask: Int) =
        navigate(launcher, route, argument, options, mask)

    /** Opens [route] unless it is already the current destination. */
    @JvmStatic
    fun navigateSingleTop(launcher: ActivityLauncher, route: String, argument: Any?, options: AdditionalAction?, mask: Int) {
        if (launcher.navController.currentDestination?.route != route) {
            navigate(launcher, route, argument, options, mask)
        }
    }

    /** Opens [route] in the feature graph [graph], handing it [argument]. */
    @JvmStatic
    fun navigateToFeature(launcher: ActivityLauncher, graph: String, route: String, argument: Any?, mask: Int) =
        launcher.navigateInTab(graph, route, argument)

    @JvmStatic
    fun goBack(launcher: ActivityLauncher) = launcher.back()

    @JvmStatic
    fun navigateBack(launcher: ActivityLauncher) = launcher.back()

    @JvmStatic
    fun popBackStack(launcher: ActivityLauncher) = launcher.back()

    @JvmStatic
    fun popBack(launcher: ActivityLauncher) = launcher.back()

    @JvmStatic
    fun closeScreen(launcher: ActivityLauncher) = launcher.back()
}
