package ru.evdalio.ujin20.feature.receipts.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.balance.state.BalanceAccepted
import app.balance.state.BalanceEmpty
import app.balance.state.BalanceProcessing
import app.balance.state.BalanceRejected
import app.balance.state.BalanceWaiting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import receipts.ReceiptsInteractor
import res.R
import ru.evdalio.network.entity.NetworkApiResult
import screen.AdditionalAction
import status.ConnectionStatus

/** A top-up of a property's personal account: the amount typed, the pay button, the page to pay on and how the top-up stands. */
data class BalanceTopUpState(
    val amount: String,
    val isAmountError: Boolean,
    val buttonStatus: ConnectionStatus,
    val paymentLink: String?,
    val status: AdditionalAction,
)

class ReceiptBalanceViewModel(private val interactor: ReceiptsInteractor, private val objectId: Long) : ViewModel() {

    val state = MutableStateFlow(BalanceTopUpState("", false, ConnectionStatus.DISABLED, null, BalanceEmpty(R.string.balance_state_empty)))

    private var paymentId: Long? = null

    /** A positive amount with at most two decimals enables the button; anything else typed is an error. */
    fun onAmountChanged(amount: String) {
        val valid = AMOUNT.matches(amount) && amount.toDouble() > 0
        state.value = state.value.copy(
            amount = amount,
            isAmountError = amount.isNotEmpty() && !valid,
            buttonStatus = if (valid) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED,
        )
    }

    /** Opens the payment of the amount; the screen shows its page and the top-up waits for it. */
    fun topUp() {
        if (state.value.buttonStatus != ConnectionStatus.DEFAULT) return
        state.value = state.value.copy(buttonStatus = ConnectionStatus.LOADING)
        viewModelScope.launch {
            val result = interactor.payObject(objectId, state.value.amount.toDouble())
            state.value = if (result is NetworkApiResult.Success) {
                paymentId = result.data.id
                state.value.copy(buttonStatus = ConnectionStatus.DEFAULT, paymentLink = result.data.url, status = BalanceWaiting(R.string.balance_state_waiting))
            } else state.value.copy(buttonStatus = ConnectionStatus.DEFAULT, status = BalanceRejected(R.string.balance_state_rejected))
        }
    }

    /** After the page closes: accepted once paid there, else still waiting (rejected if the payment is gone). */
    fun checkStatus() {
        val id = paymentId ?: return
        state.value = state.value.copy(status = BalanceProcessing(R.string.balance_state_processing))
        viewModelScope.launch {
            val result = interactor.paymentStatus(id)
            state.value = state.value.copy(
                status = when {
                    result !is NetworkApiResult.Success -> BalanceRejected(R.string.balance_state_rejected)
                    result.data.status == "paid" -> BalanceAccepted(R.string.balance_state_accepted)
                    else -> BalanceWaiting(R.string.balance_state_waiting)
                }
            )
        }
    }

    private companion object {
        val AMOUNT = Regex("^[0-9]+(\\.[0-9]{1,2})?$")
    }
}
