/*
 * Tracks which camera widget is selected and which of two loads, widget or URL, is in progress.
 * Work is requested by sending CreateWidgetUrl or LoadWidgetUrl objects through an
 * ActionFlowHolder whose events flow is exposed through EventSource. Each public method first
 * replaces the whole state and only then launches the send, so an observer sees the loading status
 * before the event arrives. clearEvents empties the holder.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import passage.PassageInteractor
import mainstate.CameraWidgetState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import events.EventSource
import status.ConnectionStatus
import intercom.IntercomInteractor
import widgets.CameraWidget

class CameraWidgetViewModel(
    private val intercomInteractor: IntercomInteractor,
    private val passageInteractor: PassageInteractor
) :
    ViewModel(),
    EventSource {
    private val eventChannel = ActionFlowHolder(14)
    override val events: MutableSharedFlow<Any>
        get() = eventChannel.events
    private val _widgetState = MutableStateFlow(
        CameraWidgetState(
            selectedWidget = null,
            widgetLoading = ConnectionStatus.DEFAULT,
            urlLoading = ConnectionStatus.DEFAULT
        )
    )
    val widgetStateFlow: StateFlow<CameraWidgetState> = _widgetState

    override fun clearEvents() {
        eventChannel.clear()
    }

    /**
     * Exactly one status becomes LOADING. With isOpen true, widgetLoading is LOADING and
     * urlLoading is DISABLED; with isOpen false the two are swapped. A null item clears the
     * selection.
     */
    fun toggleWidget(item: CameraWidget?, isOpen: Boolean, flat: String?) {
        _widgetState.value = CameraWidgetState(
            selectedWidget = item,
            widgetLoading = if (isOpen) ConnectionStatus.LOADING else ConnectionStatus.DISABLED,
            urlLoading = if (isOpen.not()) ConnectionStatus.LOADING else ConnectionStatus.DISABLED
        )
        viewModelScope.launch {
            eventChannel.send(CreateWidgetUrl(isOpen, flat))
        }
    }

    /**
     * Sets the same statuses as toggleWidget with isOpen true, then sends the URL to load.
     */
    fun loadWidgetUrl(widget: CameraWidget, url: String) {
        _widgetState.value = CameraWidgetState(
            selectedWidget = widget,
            widgetLoading = ConnectionStatus.LOADING,
            urlLoading = ConnectionStatus.DISABLED
        )
        viewModelScope.launch {
            eventChannel.send(LoadWidgetUrl(url))
        }
    }
}
