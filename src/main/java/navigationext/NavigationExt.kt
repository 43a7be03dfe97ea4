package navigationext

import navigation.ActionSink
import navigation.AdditionalAction

/** Pushes [route], handing [args] to the new screen. */
fun ActionSink.navigateWithArgs(
    route: String,
    args: Any? = null,
    additionalAction: AdditionalAction = AdditionalAction.None,
) = navigate(route, null, args, additionalAction)

/** Opens [route] inside the graph [root] in place of the current destination. */
fun ActionSink.navigateToRoute(
    root: String,
    route: String?,
    additionalAction: AdditionalAction = AdditionalAction.None,
) = navigateReplace(root, route, null, additionalAction)

/** Opens [route] in place of the current destination. */
fun ActionSink.navigateTo(
    route: String,
    additionalAction: AdditionalAction = AdditionalAction.None,
) = navigateReplace(route, null, null, additionalAction)
