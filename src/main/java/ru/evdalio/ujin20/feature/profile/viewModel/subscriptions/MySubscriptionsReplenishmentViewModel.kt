package ru.evdalio.ujin20.feature.profile.viewModel.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscriptions.ReplenishmentUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import status.ConnectionStatus
import subscriptions.SubscriptionsInteractor

/**
 * Tops up the subscriptions balance: the amount field takes digits only (the screen drops other
 * input), [replenish] opens a payment whose page link the screen shows.
 */
class MySubscriptionsReplenishmentViewModel(
    private val interactor: SubscriptionsInteractor
) : ViewModel() {

    val mutableUiState = MutableStateFlow(ReplenishmentUiState("", false, ConnectionStatus.DISABLED, null))
    val uiState = mutableUiState

    /** A whole positive amount enables the button; a typed amount that is zero is an error, an empty one is not. */
    fun validateAmount() {
        val amount = mutableUiState.value.amount
        val valid = (amount.toLongOrNull() ?: 0L) > 0L
        mutableUiState.value = mutableUiState.value.copy(
            isAmountError = amount.isNotEmpty() && !valid,
            buttonStatus = if (valid) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED,
        )
    }

    fun replenish() {
        val amount = mutableUiState.value.amount.toLongOrNull() ?: return
        mutableUiState.value = mutableUiState.value.copy(buttonStatus = ConnectionStatus.LOADING)
        viewModelScope.launch {
            val result = interactor.replenish(amount)
            mutableUiState.value = if (result is NetworkApiResult.Success)
                mutableUiState.value.copy(buttonStatus = ConnectionStatus.DEFAULT, paymentLink = result.data.url)
            else mutableUiState.value.copy(buttonStatus = ConnectionStatus.DEFAULT, isAmountError = true)
        }
    }
}
