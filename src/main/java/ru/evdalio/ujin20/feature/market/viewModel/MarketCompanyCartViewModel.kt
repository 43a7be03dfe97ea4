package ru.evdalio.ujin20.feature.market.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import market.MarketCartCompany
import market.MarketOrder
import market.MarketRepository
import ru.evdalio.network.entity.NetworkApiResult

/** The cart, one part per company; [order] is the last order made from it with its [paymentUrl]. */
data class MarketCompanyCartUiState(
    val isLoading: Boolean = false,
    val companies: List<MarketCartCompany> = emptyList(),
    val selectedCompanyId: Long? = null,
    val order: MarketOrder? = null,
    val paymentUrl: String? = null,
    val error: String? = null,
)

/** The company cart: quantities, then an order of the selected company's part, its payment link, cancel. */
class MarketCompanyCartViewModel(private val repository: MarketRepository) : ViewModel() {
    val uiState = MutableStateFlow(MarketCompanyCartUiState())

    fun load() = launchCart { repository.cart() }

    /** Sets the offer's quantity; 0 or less takes it out of the cart. */
    fun updateQuantity(quantity: Int, offerId: Long) = launchCart { repository.updateQuantity(offerId, quantity.coerceAtLeast(0)) }

    /** Orders the selected company's part of the cart (the first part when none is selected) and asks for its payment link. */
    fun createOrder(phone: String) {
        val companyId = uiState.value.selectedCompanyId ?: uiState.value.companies.firstOrNull()?.id ?: return
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true, error = null) }
            val order = repository.createOrder(companyId, phone)
            if (order !is NetworkApiResult.Success) return@launch fail(order)
            val link = repository.paymentLink(order.data.number)
            uiState.update { it.copy(order = order.data, paymentUrl = (link as? NetworkApiResult.Success)?.data?.url) }
            if (link !is NetworkApiResult.Success) fail(link)
            launchCart { repository.cart() }
        }
    }

    fun cancelOrder() {
        val number = uiState.value.order?.number ?: return
        viewModelScope.launch {
            when (val result = repository.cancelOrder(number)) {
                is NetworkApiResult.Success -> uiState.update { it.copy(order = result.data, paymentUrl = null) }
                else -> fail(result)
            }
        }
    }

    private fun launchCart(request: suspend () -> NetworkApiResult<List<MarketCartCompany>>) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            when (val result = request()) {
                is NetworkApiResult.Success -> uiState.update { st ->
                    st.copy(isLoading = false, companies = result.data, selectedCompanyId = st.selectedCompanyId?.takeIf { id -> result.data.any { it.id == id } })
                }
                else -> fail(result)
            }
        }
    }

    private fun fail(result: NetworkApiResult<*>) = uiState.update {
        it.copy(isLoading = false, error = (result as? NetworkApiResult.Failure)?.serverErrorMessage ?: (result as? NetworkApiResult.ExceptionError)?.exception?.message)
    }
}
