/*
 * Backs the sub-account edit screen. It sends navigation to a ViewModelNavigator, which has its
 * own event flow separate from the action flow. Each ActionSink navigation method forwards to that
 * navigator unchanged. Screen state sits in a MutableStateFlow.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import eventflow.ActionFlowHolder
import androidx.lifecycle.ViewModel
import status.ConnectionStatus
import com.google.android.gms.internal.measurement.ViewModelNavigator
import events.EventSource
import interactors.SubAccountsInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.ActionSink
import navigation.AdditionalAction
import profilestate.ProfileSubAccountsEditState
import app.navigation.DeferredCallbackHolder

class ProfileSubAccountsEditViewModel(
    val interactor: SubAccountsInteractor
) : ViewModel(), EventSource, ActionSink {
    val actionFlowHolder = ActionFlowHolder(14)
    /**
     * This navigator handles every navigation call and supplies navigationEvents().
     */
    val navigationDelegate = ViewModelNavigator(15)
    val mutableState = MutableStateFlow(
        ProfileSubAccountsEditState(ConnectionStatus.DISABLED, -1L, "", "", "", "", null, null, null, null)
    )
    val state = mutableState

    /**
     * The screen, argument, data and additional action are passed to navigate exactly as given.
     */
    override fun openScreen(screen: String, argument: String?, data: Any?, additionalAction: AdditionalAction) {
        navigationDelegate.navigate(screen, argument, data, additionalAction)
    }

    /**
     * This is the same as openScreen, but goes through navigateReplace.
     */
    override fun replaceScreen(screen: String, argument: String?, data: Any?, additionalAction: AdditionalAction) {
        navigationDelegate.navigateReplace(screen, argument, data, additionalAction)
    }

    override fun events(): MutableSharedFlow<*> = actionFlowHolder.flow

    /**
     * Navigation events come from a different flow than events(), so a collector must subscribe to
     * both.
     */
    override fun navigationEvents(): MutableSharedFlow<*> = navigationDelegate.events

    /**
     * Only the action flow is reset; the navigator's events are left as they are.
     */
    override fun resetEvents() {
        actionFlowHolder.reset()
    }

    override fun navigateBack() {
        navigationDelegate.goBack()
    }

    /**
     * Both arguments are passed to onScreenResult as they are.
     */
    override fun navigateWithScroll(screen: DeferredCallbackHolder, requestOriginHash: Float?) {
        navigationDelegate.onScreenResult(screen, requestOriginHash)
    }
}
