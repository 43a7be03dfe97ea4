package ru.evdalio.chats.chatlibsdk.domain.interactor.connection

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The network status as a state shared in [defaultScope], for screens that read it at once. */
class NetworkStatusTracker2 @Inject constructor(context: Context, defaultScope: CoroutineScope) {

    private val tracker = NetworkStatusTracker(context)

    val isOnline: StateFlow<Boolean> =
        tracker.networkStatus.stateIn(defaultScope, SharingStarted.WhileSubscribed(), tracker.isOnline)
}
