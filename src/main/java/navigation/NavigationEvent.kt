package navigation

import app.navigation.DeferredCallbackHolder

/**
 * What a view model's navigator ([com.google.android.gms.internal.measurement.ViewModelNavigator])
 * asks of the host, one event per call. The root NavHost collects them and acts on its
 * NavController.
 */
sealed class NavigationEvent {

    /**
     * Open [route]. [argument] is the route to open inside it when [route] names a graph
     * ("topPreMainWidgets", "preMain"), else null. [payload] is the value handed to the new
     * screen. With [replace] the current destination leaves the back stack first.
     */
    data class Open(
        val route: String,
        val argument: String?,
        val payload: Any?,
        val additionalAction: AdditionalAction,
        val replace: Boolean,
    ) : NavigationEvent()

    /** Leave the current destination (popBackStack). */
    data object Back : NavigationEvent()

    /** Pop back to [route], which stays on top (popBackStack(route, inclusive = false)). */
    data class Reset(val route: String) : NavigationEvent()

    /** Show [screen] as a sheet over the current destination; [fraction] is its height share. */
    data class ShowSheet(val screen: DeferredCallbackHolder, val fraction: Float?) : NavigationEvent()
}
