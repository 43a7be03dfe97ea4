package app.cameras

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 11: each draws its screen. */
object CameraRoute {
    @JvmField val CAMERAS_CARD: RouteContent = { FeatureCamerasCardRoute(it) }
}
