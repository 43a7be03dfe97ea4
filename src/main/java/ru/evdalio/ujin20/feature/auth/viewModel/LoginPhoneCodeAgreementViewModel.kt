/*
 * Holds the agreement screen's state and plumbing with no logic of its own. uiStateFlow keeps a
 * LoginPhoneCodeState, eventBus carries one-shot events, and screenRouter handles navigation. Each
 * ActionSink override forwards directly to screenRouter, and clearEvents empties eventBus. The
 * interactor is stored but no member here uses it.
 */
package ru.evdalio.ujin20.feature.auth.viewModel

import androidx.lifecycle.ViewModel
import auth.AuthInteractor
import authstate.LoginPhoneCodeState
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.ActionSink
import navigation.AdditionalAction
import app.navigation.DeferredCallbackHolder

/**
 * ViewModel для экрана согласия.
 *
 * Особенности:
 * - Управляет потоком событий и явной навигацией
 */
class LoginPhoneCodeAgreementViewModel(
    val interactor: AuthInteractor,
) : ViewModel(), EventSource, ActionSink {

    //region State
    val eventBus = ActionFlowHolder(14)
    /**
     * Reading this throws ClassCastException if the holder's events are not a MutableSharedFlow.
     */
    override val events get() = eventBus.events as MutableSharedFlow<*>

    val screenRouter = ViewModelNavigator(15)
    override val navigationEvents get() = screenRouter.events as MutableSharedFlow<*>

    // Состояние экрана согласия
    val uiStateFlow = MutableStateFlow(LoginPhoneCodeState())
    /**
     * Same object as uiStateFlow, so anything written through state changes the screen state too.
     */
    val state = uiStateFlow
    //endregion

    override fun goBack() = screenRouter.goBack()

    override fun onScreenResult(screen: DeferredCallbackHolder, result: Float?) =
        screenRouter.onScreenResult(screen, result)

    override fun navigate(screen: String, deep: String?, args: Any?, additionalAction: AdditionalAction) =
        screenRouter.navigate(screen, deep, args, additionalAction)

    override fun navigateReplace(screen: String, deep: String?, args: Any?, additionalAction: AdditionalAction) =
        screenRouter.navigateReplace(screen, deep, args, additionalAction)

    override fun clearEvents() {
        eventBus.clear()
    }
}
