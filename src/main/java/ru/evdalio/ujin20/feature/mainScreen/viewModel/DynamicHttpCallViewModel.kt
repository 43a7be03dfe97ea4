package ru.evdalio.ujin20.feature.mainScreen.viewModel

import androidx.lifecycle.ViewModel
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import events.EventSource
import mainscreendata.MainScreenInteractor

/**
 * This only exposes an event stream. clear() empties that stream's holder.
 */
class DynamicHttpCallViewModel(
    private val mainScreenInteractor: MainScreenInteractor
) : ViewModel(), EventSource {
    private val eventChannel = ActionFlowHolder(14)
    override val events: MutableSharedFlow<Any>
        get() = eventChannel.events

    override fun clearEvents() {
        eventChannel.clear()
    }
}
