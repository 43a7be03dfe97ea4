/*
 * Loads one resource company's receipt by id and shows it through UniservicePaymentState: the
 * loader first, then ReceiptData or EmptyReceipt.
 */
package ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import receipts.EmptyReceipt
import receipts.ReceiptData
import receipts.ReceiptResult
import receipts.ReceiptsInteractor

/** The payment details screen: loading, then the receipt, or EmptyReceipt when the company has no data for it. */
data class UniservicePaymentState(val isLoading: Boolean, val result: ReceiptResult?)

class UniservicePaymentViewModel(private val interactor: ReceiptsInteractor) : ViewModel() {

    val state = MutableStateFlow(UniservicePaymentState(false, null))

    fun load(id: String) {
        // Set before the coroutine starts, so the loader shows at once while the earlier result
        // stays until the new one arrives.
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            val receipt = interactor.loadUniserviceReceipt(id)
            // A null receipt becomes EmptyReceipt, so result is never null once loading ends.
            state.value = UniservicePaymentState(false, receipt?.let { ReceiptData(it) } ?: EmptyReceipt)
        }
    }
}
