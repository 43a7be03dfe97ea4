package ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import receipts.EmptyReceipt
import receipts.ReceiptData
import receipts.ReceiptsInteractor
import receipts.UniserviceReceipt
import receipts.UniserviceReceiptOpen
import receiptstate.UniserviceReceiptState
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.uikit.components.ButtonState
import uitext.PlainText
import java.util.Locale

/** A resource company's receipt: its table, and paying the sum due on the payment page. */
class UniserviceReceiptViewModel(private val interactor: ReceiptsInteractor) : ViewModel(), EventSource {

    override val events = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 4)

    val state = MutableStateFlow(UniserviceReceiptState())

    private var receiptId = ""

    /** Loads receipt [receiptId] ([accountId], the personal account it was opened from, is not needed to find it). */
    fun load(receiptId: String, accountId: String) {
        this.receiptId = receiptId
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            val receipt = interactor.loadUniserviceReceipt(receiptId)
            state.value = state.value.copy(
                isLoading = false,
                result = receipt?.let { ReceiptData(it) } ?: EmptyReceipt,
                paymentAmount = receipt.amountText(),
            )
        }
    }

    fun onExpandToggle() {
        state.value = state.value.copy(expanded = !state.value.expanded)
    }

    /** Asks the server for the receipt's payment and hands the screen its page (UniserviceReceiptOpen); a refusal is posted as a message. */
    fun onPayClick() {
        state.value = state.value.copy(payButtonState = ButtonState.LOADING)
        viewModelScope.launch {
            val event = when (val result = interactor.payUniserviceReceipt(receiptId)) {
                is NetworkApiResult.Success -> UniserviceReceiptOpen(result.data.url)
                is NetworkApiResult.Failure -> PlainText(result.serverErrorMessage)
                is NetworkApiResult.ExceptionError -> result.exception
            }
            state.value = state.value.copy(payButtonState = ButtonState.DEFAULT)
            events.emit(event)
        }
    }

    private fun UniserviceReceipt?.amountText() = this?.payment?.let { String.format(Locale.US, "%.2f", it) } ?: ""
}
