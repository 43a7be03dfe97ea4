/*
 * Shows the list of market orders and one order with its payment link and cancellation. Both view
 * models call MarketRepository and keep their results in a MutableStateFlow of their own nested
 * State. The order view model needs load(number) first, because pay and cancel do nothing while
 * number is null.
 */
package ru.evdalio.ujin20.feature.market.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import market.MarketOrder
import market.MarketRepository
import ru.evdalio.network.entity.NetworkApiResult

private fun NetworkApiResult<*>.failureText(): String? =
    (this as? NetworkApiResult.Failure)?.serverErrorMessage ?: (this as? NetworkApiResult.ExceptionError)?.exception?.message

/** The user's market orders, newest first. */
class MarketOrdersViewModel(private val repository: MarketRepository) : ViewModel() {
    data class State(val isLoading: Boolean = false, val orders: List<MarketOrder> = emptyList(), val error: String? = null)

    val state = MutableStateFlow(State())

    fun load() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            val result = repository.orders()
            state.update {
                // A success builds a fresh State, which ends loading and clears the error, with
                // the server's list in reverse order. A failure keeps the orders shown before.
                if (result is NetworkApiResult.Success) State(orders = result.data.reversed()) else it.copy(isLoading = false, error = result.failureText())
            }
        }
    }
}

/** One order: its state, the payment link while it is unpaid, cancel. */
class MarketOrderInfoViewModel(private val repository: MarketRepository) : ViewModel() {
    data class State(val order: MarketOrder? = null, val paymentUrl: String? = null, val error: String? = null)

    val state = MutableStateFlow(State())
    private var number: String? = null

    fun load(number: String) {
        this.number = number
        viewModelScope.launch { RefreshOrder() }
    }

    /** Reads the order again from the user's orders. */
    suspend fun RefreshOrder() {
        val result = repository.orders()
        val order = (result as? NetworkApiResult.Success)?.data?.firstOrNull { it.number == number }
        // Finds the order by number in the full list. If none matches, the last order shown stays
        // and the error is set, falling back to "order not found" when the call itself succeeded.
        // A match clears the error.
        state.update { it.copy(order = order ?: it.order, error = if (order == null) result.failureText() ?: "order not found" else null) }
    }

    /** Asks for the order's payment link. */
    fun pay() {
        val number = number ?: return
        viewModelScope.launch {
            val result = repository.paymentLink(number)
            state.update { if (result is NetworkApiResult.Success) it.copy(paymentUrl = result.data.url) else it.copy(error = result.failureText()) }
            // The order is read again whatever the link request returned.
            RefreshOrder()
        }
    }

    fun cancel() {
        val number = number ?: return
        viewModelScope.launch {
            val result = repository.cancelOrder(number)
            // A successful cancel shows the order the server returned and drops the payment link.
            state.update { if (result is NetworkApiResult.Success) it.copy(order = result.data, paymentUrl = null) else it.copy(error = result.failureText()) }
        }
    }
}
