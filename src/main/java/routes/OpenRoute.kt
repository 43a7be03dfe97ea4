package routes

import navigation.ActionSink
import navigation.AdditionalAction

/** Pushes [route], handing [arguments] to the new screen. */
fun ActionSink.openRoute(
    route: String,
    arguments: Any? = null,
    additionalAction: AdditionalAction = AdditionalAction.None,
) = navigate(route, null, arguments, additionalAction)
