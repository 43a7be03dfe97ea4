package spec

/** A screen of the larger program that the route tables key by its [route] (ScreenRouteRegistry's spec tables). */
class ScreenSpec(@JvmField val route: String)
