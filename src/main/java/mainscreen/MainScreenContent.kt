package mainscreen

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 12, ScreenRouteRegistry kind 13: each draws its screen. */
object MainScreenContent {
    @JvmField val mainScreenStoriesFrames: RouteContent = { MainScreenStoriesFramesRoute(it) }
    @JvmField val mainScreenSingleBottomMain: RouteContent = { MainScreenSingleBottomMainRoute(it) }
}
