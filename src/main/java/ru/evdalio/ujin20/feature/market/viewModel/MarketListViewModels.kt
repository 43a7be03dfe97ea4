/*
 * Holds the state of four market screens: the cart, the catalogue, the offers filtered by company
 * chips and an empty-market placeholder. Each view model owns a MutableStateFlow that it changes
 * only through copy, so any field a step does not set keeps its earlier value. Network calls go
 * through MarketRepository and return NetworkApiResult. The offers view model keeps the company
 * list in its own flow, and its chips, selection and offer search are all built from that list.
 */
package ru.evdalio.ujin20.feature.market.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions2.marketempty.MarketEmptyState
import app.market.loadMarket
import app.market.state.CartListUiState
import app.market.state.CatalogueUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import market.MarketCompany
import market.MarketOffer
import market.MarketRepository
import marketchips.CompanyChip
import marketchips.SelectedCompanyChip
import marketchips.UnselectedCompanyChip
import marketoffers.MarketOffersUiState
import ru.evdalio.network.entity.NetworkApiResult
import status.ConnectionStatus

/**
 * Gives the server's message for a Failure or the exception's message for an ExceptionError, and
 * null for Success. A Failure whose message is null also gives null, because the second cast
 * fails.
 */
private fun NetworkApiResult<*>.errorText(): String? =
    (this as? NetworkApiResult.Failure)?.serverErrorMessage ?: (this as? NetworkApiResult.ExceptionError)?.exception?.message

/** The whole cart, a tab per company. */
class MarketCartViewModel(private val repository: MarketRepository) : ViewModel() {
    val state = MutableStateFlow(CartListUiState())

    /**
     * When the call fails, the companies and tabId loaded before stay as they are, and only the
     * error is set.
     */
    fun load() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            when (val result = repository.cart()) {
                is NetworkApiResult.Success -> state.update { it.copy(isLoading = false, companies = result.data, error = null) }
                else -> state.update { it.copy(isLoading = false, error = result.errorText()) }
            }
        }
    }

    /** Shows the company's tab. */
    fun selectCompany(companyId: Long) = state.update { it.copy(tabId = companyId) }
}

/** The catalogue: the categories, and the offers of the open one. */
class MarketCatalogueViewModel(private val repository: MarketRepository) : ViewModel() {
    val state = MutableStateFlow(CatalogueUiState())

    fun load() {
        viewModelScope.launch {
            state.update { it.copy(status = ConnectionStatus.LOADING) }
            when (val result = repository.categories()) {
                is NetworkApiResult.Success -> state.update { it.copy(status = ConnectionStatus.DEFAULT, categories = result.data) }
                else -> state.update { it.copy(status = ConnectionStatus.REPEAT) }
            }
            // Runs in the same coroutine after the categories call, even a failed one, so an open
            // category's offers are fetched again after the categories.
            state.value.categoryId?.let { loadOffers(it) }
        }
    }

    fun reload() = load()

    fun openCategory(id: Long, title: String) {
        // The old offers are cleared at once, so the previous category's items never show under
        // the new title.
        state.update { it.copy(categoryId = id, categoryTitle = title, items = emptyList()) }
        viewModelScope.launch { loadOffers(id) }
    }

    private suspend fun loadOffers(categoryId: Long) {
        val result = repository.search(null, categoryId)
        // A response is applied only if its category is still the open one, so a slow reply for an
        // earlier category cannot replace the current offers. A failed search is ignored, and the
        // items stay empty.
        if (result is NetworkApiResult.Success && state.value.categoryId == categoryId) state.update { it.copy(items = result.data) }
    }
}

/** The offers, narrowed to one company by its chip; [defaultCompanyId]'s offers show when none is chosen. */
class MarketOffersViewModel(private val repository: MarketRepository, defaultCompanyId: Long? = null) : ViewModel() {
    val uiState = MutableStateFlow(MarketOffersUiState(defaultCompanyId = defaultCompanyId))
    val companies = MutableStateFlow<List<MarketCompany>>(emptyList())

    /**
     * This is a suspend function, so the caller supplies the coroutine, as reload does. The
     * company list is replaced only on success; otherwise the chips are rebuilt from the list kept
     * earlier.
     */
    suspend fun load() {
        uiState.update { it.copy(isLoading = true) }
        val result = repository.companies()
        if (result is NetworkApiResult.Success) companies.value = result.data
        uiState.update { it.copy(offers = chips(companies.value, it.selectedCompanyId), error = result.errorText()) }
        // The selected company wins, then the default. With neither, every loaded company is
        // searched. For example, companies 3 and 7 with no choice lead to searches for 3 and then
        // 7.
        val ids = listOfNotNull(uiState.value.selectedCompanyId ?: uiState.value.defaultCompanyId)
        loadOffersNow(ids.ifEmpty { companies.value.map { it.id } })
    }

    fun reload() {
        viewModelScope.launch { load() }
    }

    /** Shows the offers of [companyIds]. */
    fun loadOffers(companyIds: List<Long>) {
        viewModelScope.launch { loadOffersNow(companyIds) }
    }

    /** Drops the chosen company: every chip unselected. */
    fun clearSelection() = uiState.update { it.copy(selectedCompanyId = null, offers = chips(companies.value, null)) }

    /**
     * Searches one id at a time and joins the successful results in id order, so a partial result
     * is still shown. The error is the last failing id's text, or the earlier error if none
     * failed. No ids gives an empty list.
     */
    private suspend fun loadOffersNow(companyIds: List<Long>) {
        uiState.update { it.copy(isLoading = true) }
        val items = mutableListOf<MarketOffer>()
        var error: String? = null
        for (id in companyIds) {
            when (val result = repository.search(null, companyId = id)) {
                is NetworkApiResult.Success -> items += result.data
                else -> error = result.errorText()
            }
        }
        uiState.update { it.copy(isLoading = false, items = items, error = error ?: it.error) }
    }

    /**
     * Only the chip whose id equals selected is marked, so a null selection leaves every chip
     * unselected.
     */
    private fun chips(list: List<MarketCompany>, selected: Long?): List<CompanyChip> =
        list.map { if (it.id == selected) SelectedCompanyChip(it.name, it.id) else UnselectedCompanyChip(it.name, it.id) }
}

/** The market's placeholder while it has nothing to show; loadMarket fills [state]. */
class MarketEmptyViewModel(val repository: MarketRepository) : ViewModel() {
    val state = MutableStateFlow(MarketEmptyState())

    fun load() {
        // loadMarket gets this view model and runs in viewModelScope, so it stops when the view
        // model is cleared.
        viewModelScope.launch { loadMarket(this@MarketEmptyViewModel) }
    }
}
