package news

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 22: each draws its screen. */
object NewsScreenContent {
    @JvmField val newsList: RouteContent = { NewsListRoute(it) }
    @JvmField val announcementsList: RouteContent = { AnnouncementsListRoute(it) }
}
