package com.google.android.gms.internal.measurement

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import navigation.ActionSink

/**
 * A view model's navigator. Each [ActionSink] call puts one [navigation.NavigationEvent] on
 * [events], which the host collects. The view models build it with [kind] 15, which changes
 * nothing here.
 *
 * [events] keeps no replay, so a screen that is collected again does not navigate again, and has
 * room for 64 events, so a call made while the host is still handling the previous one never waits.
 */
class ViewModelNavigator(val kind: Int) : ActionSink {

    val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    override val navigationEvents: SharedFlow<Any?> get() = events
}
