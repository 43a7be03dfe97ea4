package ru.evdalio.ujin20.feature.main

import app.navigation.RouteMap

/**
 * The route tables the root NavHost is built from (app/routes/RouteTable.java,
 * app/navigation/ScreenRouteRegistry.java by kind): none of them compiles yet, because the screen
 * contents they hold are still missing; each joins here once it is in the build. Until then the
 * launch flow's first screen stands in [LaunchRoutes].
 */
internal val ROUTE_TABLES: List<RouteMap> = listOf(LaunchRoutes)
