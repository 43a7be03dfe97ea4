/*
 * Checks a payment's status and exposes the outcome as an ErrorUiState flow that starts in
 * LOADING. checkPayment cancels any check still running, resets the state to LOADING, then
 * launches a coroutine in viewModelScope that maps the interactor's NetworkApiResult to SUCCESS or
 * ERROR. statusJob is a public view of the private job, so the running check can be read or
 * replaced from outside. Events go through an ActionFlowHolder and are exposed as a shared flow.
 */
package ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel

import appdata.AppData

import androidx.lifecycle.ViewModel

import eventflow.ActionFlowHolder

import receipts.ReceiptsInteractor

import paymentresult.ErrorKind
import paymentresult.ErrorUiState

import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import events.EventSource

class PaymentResultViewModel(
    private val interactor: ReceiptsInteractor,
    val appData: AppData,
) : ViewModel(), EventSource {

    private val eventChannel =          ActionFlowHolder(14)
    override val events get() =          eventChannel.events as MutableSharedFlow<*>
    override fun clearEvents() =        eventChannel.clear()

    /**
     * uiState and state are the same flow object; the message goes in the third argument.
     */
    val uiState =                       MutableStateFlow(ErrorUiState(ErrorKind.LOADING, "", ""))
    val state =                         uiState

    @Volatile
    private var loadingFlag =           false
    private var job: Job? =             null

    var statusJob: Job?
        get() = job
        set(value) { job = value }

    /** Asks whether the payment was paid on its page: SUCCESS if so, else ERROR with the status (or the refusal) as message. */
    fun checkPayment(paymentId: Long) {
        // Cancelling first keeps an older, slower check from overwriting the result of this one.
        statusJob?.cancel()
        uiState.value = ErrorUiState(ErrorKind.LOADING, "", "")
        statusJob = viewModelScope.launch {
            // Only the exact string "paid" counts as success. For example, status "pending" gives
            // ERROR with message "pending", and a result that is neither Success nor Failure gives
            // ERROR with an empty message.
            uiState.value = when (val result = interactor.paymentStatus(paymentId)) {
                is NetworkApiResult.Success ->
                    if (result.data.status == "paid") ErrorUiState(ErrorKind.SUCCESS, "", result.data.status)
                    else ErrorUiState(ErrorKind.ERROR, "", result.data.status)
                is NetworkApiResult.Failure -> ErrorUiState(ErrorKind.ERROR, "", result.serverErrorMessage)
                else -> ErrorUiState(ErrorKind.ERROR, "", "")
            }
        }
    }
}
