/*
 * Sends a scanned QR code to the backend and reports whether it was accepted. submit runs the post
 * in viewModelScope, turns the result into a boolean for the request's own handler, then runs the
 * optional follow-up. Beside the form state it keeps three outgoing streams: general events,
 * navigation from the ActionSink methods, and a secondary stream taken from scanEvents.
 */
package ru.evdalio.ujin20.feature.qrScan.viewModel

import qrstate.QrPostUiState as QrCodePostState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigation.QrPostRequest
import ru.evdalio.network.entity.NetworkApiResult
import androidx.lifecycle.ViewModel
import navigation.MainNav
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import events.EventSource
import events.EventSource2
import navigation.AdditionalAction
import qrdomain.QrCodeInteractor
import navigation.ActionSink
import app.navigation.DeferredCallbackHolder

class QrCodePostViewModel(
    private val interactor: QrCodeInteractor
) : ViewModel(), EventSource, ActionSink, EventSource2
{
    private val eventHolder = ActionFlowHolder(14)
    private val navigator = ViewModelNavigator(15)
    // Only its secondary flow is used, served by secondaryEventFlow.
    private val scanEvents = MainNav(15)

    // Public and mutable, so callers outside may also write the state; uiStateFlow is the same
    // object.
    val uiState = MutableStateFlow(QrCodePostState(false, false, false))
    val uiStateFlow = uiState

    override fun navigateBack() = navigator.goBack()
    override fun pushScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) = navigator.navigate(screen, argument, payload, additionalAction)
    override fun replaceScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) = navigator.navigateReplace(screen, argument, payload, additionalAction)
    override fun showScreen(screen: DeferredCallbackHolder, reserved: Float?) = navigator.onScreenResult(screen, reserved)
    override fun eventFlow() = eventHolder.flow as MutableSharedFlow<*>
    override fun navigationFlow() = navigator.events as MutableSharedFlow<*>
    // Declared as a read-only SharedFlow.
    override fun secondaryEventFlow(): SharedFlow<*> = scanEvents.secondary
    override fun resetEvents() = eventHolder.reset()

    /** Posts the scanned code; the request's handler gets whether the backend took it, then [onDone] runs. */
    fun submit(request: QrPostRequest, onDone: (() -> Unit)?) {
        // Launched in viewModelScope, so if the ViewModel is cleared before the post ends, neither
        // onResult nor onDone runs.
        viewModelScope.launch {
            // Only NetworkApiResult.Success maps to true; every other result gives false, and this
            // handler always runs before onDone.
            request.onResult(interactor.postQrCode(request.message) is NetworkApiResult.Success)
            onDone?.invoke()
        }
    }
}
