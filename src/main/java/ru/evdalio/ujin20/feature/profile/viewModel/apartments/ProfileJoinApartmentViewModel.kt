/*
 * Holds the JoinState for choosing an apartment type, and serves as both an event source and an
 * ActionSink. Every navigation call is forwarded to a ViewModelNavigator, whose events flow the
 * screen collects through navigationEvents. Messages and errors go through an ActionFlowHolder
 * instead. loadApartments and submitJoin run their tasks in viewModelScope, and selectItem keeps
 * the submit action's state in line with the chosen item.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import navigation.ActionSink
import navigation.AdditionalAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apartmentmode.ApartmentMode
import apartmentmode.SelectionKind
import apartmentstate.JoinState
import auth.AuthInteractor
import status.ConnectionStatus
import app.navigation.DeferredCallbackHolder
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import profile.ProfileInteractor
import app.profile.domain.ProfileTypeDomain
import user.UserInteractor

public class ProfileJoinApartmentViewModel(
    private val authInteractor: AuthInteractor,
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource, ActionSink {
    public val eventDispatcher: ActionFlowHolder = ActionFlowHolder(14)
    /**
     * openScreen, replaceScreen, closeScreen and openScreenDelayed all feed this navigator.
     */
    public val navigator: ViewModelNavigator = ViewModelNavigator(15)

    private val _uiState = MutableStateFlow(
        JoinState(ApartmentMode, ConnectionStatus.DISABLED, emptyList(), null, null)
    )
    public val uiState: MutableStateFlow<JoinState> = _uiState

    public override fun openScreen(
        screen: String,
        arg: String?,
        payload: Any?,
        additionalAction: AdditionalAction
    ) {
        // This pushes the screen on top, while replaceScreen below uses navigateReplace to swap
        // the current one.
        navigator.navigate(screen, arg, payload, additionalAction)
    }

    public override fun replaceScreen(
        screen: String,
        arg: String?,
        payload: Any?,
        additionalAction: AdditionalAction
    ) {
        navigator.navigateReplace(screen, arg, payload, additionalAction)
    }

    public override fun eventFlow(): MutableSharedFlow<Any> {
        return eventDispatcher.events
    }

    public override fun navigationEvents(): MutableSharedFlow<Any> {
        return navigator.events
    }

    public override fun clearEvents() {
        eventDispatcher.clear()
    }

    public override fun closeScreen() {
        navigator.goBack()
    }

    public override fun openScreenDelayed(
        screen: DeferredCallbackHolder,
        delay: Float?
    ) {
        // The holder and delay are handed on unchanged, including a null delay.
        navigator.onScreenResult(screen, delay)
    }

    /**
     * Only apartmentMode changes, from its initial ApartmentMode to SelectionKind. Items and the
     * selection stay as they are.
     */
    public fun resetState() {
        val it = _uiState.value
        _uiState.value = it.copy(
            apartmentMode = SelectionKind
        )
    }

    public fun loadApartments() {
        viewModelScope.launch {
            loadJoinApartmentsTask()
        }
    }

    /**
     * The item is stored even when it is not in items, but the action is DEFAULT only when items
     * contains an equal item. With the initial empty list, any pick leaves the action DISABLED.
     */
    public fun selectItem(item: ProfileTypeDomain) {
        _uiState.value = _uiState.value.copy(
            disabledAction = if (_uiState.value.items.contains(item)) {
                ConnectionStatus.DEFAULT
            } else {
                ConnectionStatus.DISABLED
            },
            selectedProperty = item
        )
    }

    /**
     * The task runs in viewModelScope, so clearing the ViewModel cancels a submit that is still in
     * flight.
     */
    public fun submitJoin() {
        viewModelScope.launch {
            submitJoinTask()
        }
    }
}
