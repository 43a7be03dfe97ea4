/*
 * Loads the payment list on demand into a PaymentHistoryUiState flow, exposed as both uiState and
 * state. Only a successful result changes the state; any other result is dropped without a signal.
 */
package ru.evdalio.ujin20.feature.newReceipts.paymentHistory.viewmodel

import androidx.lifecycle.ViewModel

import receipts.ReceiptsInteractor

import paymenthistory.PaymentHistoryUiState

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult

import kotlin.collections.emptyList

class PaymentHistoryViewModel(
    private val interactor: ReceiptsInteractor
) : ViewModel() {

    /**
     * Starts with 0 and an empty list; load replaces only payments, so the first field keeps its
     * value.
     */
    val uiState =                                   MutableStateFlow(PaymentHistoryUiState(0, emptyList()))
    val state =                                     uiState

    /** Loads the user's payments (the newest first); a failure keeps the list shown. */
    fun load() {
        // Each call starts a new request and none is cancelled, so whichever finishes last sets
        // the list.
        viewModelScope.launch {
            (interactor.loadPayments() as? NetworkApiResult.Success)?.let { uiState.value = uiState.value.copy(payments = it.data) }
        }
    }
}
