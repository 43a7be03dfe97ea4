/*
 * Drives the tickets list screen. loadTickets() runs two checks, choosing the pair by whether the
 * chat is linked, and stores their outcome in the TicketsListState flow. When both checks pass, it
 * starts an unfiltered ticket search that receives this view model. Search and create actions
 * leave through the navigator or an activity launcher, and messages leave through the message bus.
 */
package ru.evdalio.ujin20.feature.tickets.viewModel

import interactors.TicketInteractor
import interactors.CommerceInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import events.EventSource
import navigation.AdditionalAction
import navigation.permissionFlow
import navigation.ActionSink
import user.UserInteractor
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo
import profile.ProfileInteractor
import app.navigation.DeferredCallbackHolder
import uistate.TicketsListState
import navigation.ActivityLauncher
import app.tickets.searchTickets

class TicketsListViewModel(
    val interactor: TicketInteractor,
    private val commerceInteractor: CommerceInteractor,
    private val profileInteractor: ProfileInteractor,
    private val userInteractor: UserInteractor,
    private val chatBridge: ChatBridgeRepo
) : ViewModel(), ActionSink, EventSource {

    private val navigator = ViewModelNavigator(15)
    private val messageBus = ActionFlowHolder(14)

    private val mutableState: MutableStateFlow<TicketsListState> = MutableStateFlow(
        TicketsListState(null, null, null, true, true, true, true)
    )

    val state = mutableState

    override val navigationEvents get() = navigator.events
    override val messages get() = messageBus.events

    /**
     * These lists are public and mutable, and no method in this class assigns them, so their
     * contents come only from code that holds this view model.
     */
    var tickets: List<Any> = emptyList()
    var openTickets: List<Any> = emptyList()
    var closedTickets: List<Any> = emptyList()
    var verificationTickets: List<Any> = emptyList()
    var orders: List<Any> = emptyList()

    /**
     * Must be set before loadTickets() is called, since it picks which pair of checks runs.
     */
    var isChatLinked = false

    fun setLoading(loading: Boolean) {
        mutableState.value = mutableState.value.copy(isLoading = loading)
    }

    fun loadTickets() {
        // A linked chat checks ticket presence and ticket availability; otherwise the commerce
        // ticket switch and the profile permission are checked. The two checks run one after the
        // other, first argument first.
        if (isChatLinked) {
            viewModelScope.launch {
                showTickets(hasAnyTickets(), checkTicketsAvailable())
            }
        } else {
            viewModelScope.launch {
                showTickets(checkTicketsEnabled(), checkProfilePermission())
            }
        }
    }

    /** Keeps the checks' outcome and, when both pass, lists all the user's tickets. */
    private suspend fun showTickets(enabled: Boolean, permitted: Boolean) {
        // isAvailable is the AND of both flags; for example, enabled true and permitted false
        // gives false, and no search is started.
        mutableState.value = mutableState.value.copy(isEnabled = enabled, hasPermission = permitted, isAvailable = enabled && permitted)
        if (enabled && permitted) searchTickets(this, "", isChatLinked)
        // Loading is cleared after the search call returns, and also when the search was skipped.
        setLoading(false)
    }

    /**
     * Each check collects its whole flow and keeps the last value, so a flow that completes
     * without emitting gives false.
     */
    private suspend fun hasAnyTickets(): Boolean {
        var result = false
        interactor.hasTickets().collect { success ->
            result = success
        }
        return result
    }

    private suspend fun checkTicketsAvailable(): Boolean {
        var result = false
        interactor.checkTicketsAvailable().collect { available ->
            result = available
        }
        return result
    }

    private suspend fun checkTicketsEnabled(): Boolean {
        var result = false
        commerceInteractor.checkTicketsEnabled(null).collect { enabled ->
            result = enabled
        }
        return result
    }

    private suspend fun checkProfilePermission(): Boolean {
        var result = false
        profileInteractor.permissionFlow().collect { permission ->
            result = permission
        }
        return result
    }

    /**
     * Opens the searchTickets screen through the navigator's event flow rather than through an
     * activity launcher.
     */
    fun onSearchClick() = pushScreen("searchTickets", null, null, AdditionalAction.None)

    /**
     * Ticket creation opens through the supplied launcher, not through the navigation event flow.
     */
    fun onCreateClick(destination: ActivityLauncher) = destination.navigate("ticketNew")

    override fun pushScreen(screen: String, resultKey: String?, extras: Any?, additionalAction: AdditionalAction) {
        navigator.navigate(screen, resultKey, extras, additionalAction)
    }

    override fun replaceScreen(screen: String, resultKey: String?, extras: Any?, additionalAction: AdditionalAction) {
        navigator.navigateReplace(screen, resultKey, extras, additionalAction)
    }

    override fun onScrollChanged(screen: DeferredCallbackHolder, delta: Float?) {
        navigator.onScreenResult(screen, delta)
    }

    override fun dismissScreen() {
        navigator.goBack()
    }

    override fun clearMessages() {
        messageBus.clear()
    }

}
