package com.google.android.gms.internal.measurement

import app.navigation.DeferredCallbackHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import navigation.ActionSink
import navigation.AdditionalAction

/**
 * A view model's navigator. Each call puts one [navigation.NavigationEvent] on [events], which
 * the host collects. The view models build it with [kind] 15, which changes nothing here.
 *
 * [events] keeps no replay, so a screen that is collected again does not navigate again, and has
 * room for 64 events, so a call made while the host is still handling the previous one never waits.
 */
class ViewModelNavigator(val kind: Int) : ActionSink {

    val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    override val navigationEvents: SharedFlow<Any?> get() = events

    /** Push [screen]. */
    fun a(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigate(screen, argument, payload, additionalAction)

    /** Replace the current destination by [screen]. */
    fun b(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
        navigateReplace(screen, argument, payload, additionalAction)

    /** Back. */
    fun n() = goBack()

    /** Show [screen] as a sheet of the given height share. */
    fun q(screen: DeferredCallbackHolder, fraction: Float?) = onScreenResult(screen, fraction)

    /** Back to [route]. */
    fun v(route: String) = popBackStackTo(route)
}
