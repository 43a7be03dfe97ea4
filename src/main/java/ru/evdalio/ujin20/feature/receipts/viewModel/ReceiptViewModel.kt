/*
 * Prepares payment of one property's debt. load finds the property among all of the interactor's
 * objects and builds the state, the screen edits the amount in that state, and pay sends it and
 * stores the returned payment page link. load has to succeed first: until then state is null and
 * pay does nothing.
 */
package ru.evdalio.ujin20.feature.receipts.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import receipts.ReceiptsInteractor
import ru.evdalio.network.entity.NetworkApiResult
import status.ConnectionStatus

/**
 * A property's receipt to pay: the amount field starts at the debt; the screen checks each typed
 * amount (at most two decimals) and [pay] opens the payment page for it.
 */
data class ReceiptPayState(
    val objectId: Long,
    val debt: Double,
    val payAmountText: String,
    val payButtonStatus: ConnectionStatus,
    val isAmountError: Boolean,
    val paymentLink: String?,
)

class ReceiptViewModel(private val interactor: ReceiptsInteractor) : ViewModel() {

    /** Null until [load] found the property. */
    val state = MutableStateFlow<ReceiptPayState?>(null)

    fun load(objectId: Long) {
        viewModelScope.launch {
            // A failed request, or no property with that id, leaves state unchanged (null on a
            // first load), and no error is shown.
            val found = (interactor.loadObjects() as? NetworkApiResult.Success)?.data?.firstOrNull { it.id == objectId } ?: return@launch
            val debt = "%.2f".format(java.util.Locale.ROOT, found.debt)
            state.value = ReceiptPayState(objectId, found.debt, debt, if (found.debt > 0) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED, false, null)
        }
    }

    fun pay() {
        val current = state.value ?: return
        if (current.isAmountError || current.payButtonStatus != ConnectionStatus.DEFAULT) return
        state.value = current.copy(payButtonStatus = ConnectionStatus.LOADING)
        viewModelScope.launch {
            val result = interactor.payObject(current.objectId, current.payAmountText.toDouble())
            // A failed payment flags the amount field and sets the link to null. A success clears
            // the flag and stores the page URL.
            state.value = state.value?.copy(
                payButtonStatus = ConnectionStatus.DEFAULT,
                isAmountError = result !is NetworkApiResult.Success,
                paymentLink = (result as? NetworkApiResult.Success)?.data?.url,
            )
        }
    }
}
