package ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel

import accrualsstate.AccrualsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import receipts.ReceiptsInteractor
import ru.evdalio.network.entity.NetworkApiResult

/** The unpaid accruals of one property account, paid together through the payment page (PayAccrualsTask). */
class PaymentOfAccrualsViewModel(
    val interactor: ReceiptsInteractor
) : ViewModel(), EventSource {

    private val eventChannel = ActionFlowHolder(14)
    override val events get() = eventChannel.events as MutableSharedFlow<*>
    override fun clearEvents() = eventChannel.clear()

    val uiState = MutableStateFlow(AccrualsState(false, emptyList(), false))

    /** The account the accruals are of; null until [load]. */
    var accountId: String? = null
        private set

    fun load(accountId: String) {
        this.accountId = accountId
        uiState.value = uiState.value.copy(isLoading = true, isError = false)
        viewModelScope.launch {
            val result = interactor.loadAccruals(accountId.toLong())
            uiState.value = if (result is NetworkApiResult.Success) AccrualsState(false, result.data, false)
            else uiState.value.copy(isLoading = false, isError = true)
        }
    }

    companion object {
        /** A single accrual is paid by its group's type, which names the payment for the whole group. */
        fun paymentType(type: String): String = type
    }
}
