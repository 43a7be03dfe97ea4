package navigation

import app.navigation.DeferredCallbackHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The navigation side of a view model: it asks the host to open, replace or leave a screen, or to
 * show a sheet, by putting a [NavigationEvent] on its navigation flow, which the host collects.
 *
 * The view models call each operation by several names, so every name is here:
 * - push: [navigate], [pushScreen], [openScreen], [onAlertAction];
 * - replace: [navigateReplace], [replaceScreen], [replace], [navigateTo], [onAlertClosed];
 * - back: [goBack], [navigateBack], [closeScreen], [dismissScreen], [popBackStack], [refresh],
 *   [onNavigationHandled];
 * - back to a route: [popBackStackTo];
 * - sheet: [onScreenResult], [showScreen], [showBottomSheet], [openScreen], [openScreenDelayed],
 *   [navigateWithScroll], [onScrollChanged], [applyScale];
 * - the flow: [navigationEvents] (property or function), [navigationFlow], [actions].
 *
 * Most view models get all of it by delegating to the navigator
 * ([com.google.android.gms.internal.measurement.ViewModelNavigator]); others override one name of
 * each operation and forward it there. Every operation's names put the same event on the same flow,
 * so any name reaches the navigator. Of the flow's names an implementer overrides one; the others
 * read it.
 */
interface ActionSink {

    val navigationEvents: SharedFlow<Any?> get() = navigationFlow()

    fun navigationFlow(): SharedFlow<Any?> = navigationEvents()

    fun navigationEvents(): SharedFlow<Any?> = actions

    val actions: SharedFlow<Any?> get() = navigationEvents

    fun navigate(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        send(NavigationEvent.Open(screen, argument, payload, additionalAction, replace = false))
    }

    fun pushScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigate(screen, argument, payload, additionalAction)

    fun openScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigate(screen, argument, payload, additionalAction)

    fun onAlertAction(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigate(screen, argument, payload, additionalAction)

    fun navigateReplace(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        send(NavigationEvent.Open(screen, argument, payload, additionalAction, replace = true))
    }

    fun replaceScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigateReplace(screen, argument, payload, additionalAction)

    fun replace(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigateReplace(screen, argument, payload, additionalAction)

    fun navigateTo(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigateReplace(screen, argument, payload, additionalAction)

    fun onAlertClosed(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigateReplace(screen, argument, payload, additionalAction)

    fun goBack() {
        send(NavigationEvent.Back)
    }

    fun navigateBack() = goBack()

    fun closeScreen() = goBack()

    fun dismissScreen() = goBack()

    fun popBackStack() = goBack()

    fun refresh() = goBack()

    fun onNavigationHandled() = goBack()

    fun popBackStackTo(route: String) {
        send(NavigationEvent.Reset(route))
    }

    fun onScreenResult(screen: DeferredCallbackHolder, fraction: Float?) {
        send(NavigationEvent.ShowSheet(screen, fraction))
    }

    fun showScreen(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)

    fun showBottomSheet(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)

    fun openScreen(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)

    fun openScreenDelayed(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)

    fun navigateWithScroll(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)

    fun onScrollChanged(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)

    fun applyScale(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)
}

/** Puts [event] on the sink's navigation flow; the navigators' flows are buffered, so this never waits. */
@Suppress("UNCHECKED_CAST")
private fun ActionSink.send(event: NavigationEvent) {
    (navigationEvents as MutableSharedFlow<Any?>).tryEmit(event)
}
