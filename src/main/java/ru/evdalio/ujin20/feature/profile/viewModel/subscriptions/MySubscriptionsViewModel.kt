/*
 * Shows the list of paid services. refresh sets the loading flag, asks the interactor for the
 * services and, on success, replaces the whole state. A failure keeps the previous list, clears
 * the flag, and posts the server message or the exception as an event for the screen; clearEvents
 * empties those events.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import subscriptions.PaidSubscription
import subscriptions.SubscriptionsInteractor

/**
 * The list keeps its last loaded value while isLoading is true, so a refresh does not blank it.
 */
data class MySubscriptionsState(val isLoading: Boolean = false, val subscriptions: List<PaidSubscription> = emptyList())

/** The paid services with what the user is subscribed to; the confirm screen refreshes it after a change. */
class MySubscriptionsViewModel(private val interactor: SubscriptionsInteractor) : ViewModel(), EventSource {
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    private val mutableState = MutableStateFlow(MySubscriptionsState())
    val state: StateFlow<MySubscriptionsState> = mutableState

    fun refresh() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            // Each refresh starts its own request, and the state ends up as whichever response
            // lands last.
            when (val result = interactor.subscriptions()) {
                is NetworkApiResult.Success -> mutableState.value = MySubscriptionsState(false, result.data)
                is NetworkApiResult.Failure -> mutableState.update { it.copy(isLoading = false) }.also { eventBus.postMessage(result.serverErrorMessage) }
                is NetworkApiResult.ExceptionError -> mutableState.update { it.copy(isLoading = false) }.also { eventBus.postError(result.exception) }
            }
        }
    }

    override fun clearEvents() = eventBus.clearEvents()
}
