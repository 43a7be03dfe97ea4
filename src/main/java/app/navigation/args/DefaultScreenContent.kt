package app.navigation.args

import app.navigation.RouteContent

/**
 * The contents of ScreenRouteRegistry's one-route spec tables (kinds 6, 7 and the others). Their
 * screens belong to the larger program that builds those tables; this part draws nothing for them.
 */
object DefaultScreenContent {
    @JvmField val primaryScreen: RouteContent = {}
    @JvmField val secondaryScreen: RouteContent = {}
    @JvmField val defaultScreen: RouteContent = {}
}
