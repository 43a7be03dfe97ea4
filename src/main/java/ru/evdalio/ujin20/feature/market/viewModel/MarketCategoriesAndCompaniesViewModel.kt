/*
 * Drives the market catalogue screen and the suggestion screen from two state flows, and reports
 * errors as one-off events through eventBus. load fills the catalogue with whatever succeeded,
 * search keeps only the answer for the latest text, and sendSuggestion resets the suggestion state
 * and goes back on success.
 */
package ru.evdalio.ujin20.feature.market.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.MarketCategoriesUiState
import app.catalog.MarketSuggestionsState
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import market.MarketRepository
import navigation.ActivityLauncher
import ru.evdalio.network.entity.NetworkApiResult

/** The market's catalogue (categories, companies, search) and the suggestions sent to it. */
class MarketCategoriesAndCompaniesViewModel(private val repository: MarketRepository) : ViewModel(), EventSource {
    private val eventBus = ActionFlowHolder(14)
    /**
     * The screen collects the messages and errors posted below from here.
     */
    override val events get() = eventBus.events

    val mutableUiState = MutableStateFlow(MarketCategoriesUiState())
    val suggestionsState = MutableStateFlow(MarketSuggestionsState())

    fun load() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }
            // The three requests run one after another in this coroutine, so a slow one delays the
            // rest.
            val categories = repository.categories()
            val companies = repository.companies()
            val banners = repository.banners(BANNERS_PLACE)
            mutableUiState.update {
                // A failed request leaves its list empty rather than keeping the old one.
                it.copy(
                    isLoading = false,
                    categories = (categories as? NetworkApiResult.Success)?.data.orEmpty(),
                    companies = (companies as? NetworkApiResult.Success)?.data.orEmpty(),
                    banners = (banners as? NetworkApiResult.Success)?.data.orEmpty(),
                )
            }
            // Only the first failure among categories and companies is reported. A banner failure
            // is never reported and only empties the banners.
            listOf(categories, companies).firstOrNull { it !is NetworkApiResult.Success }?.let {
                when (it) {
                    is NetworkApiResult.Failure -> eventBus.postMessage(it.serverErrorMessage)
                    is NetworkApiResult.ExceptionError -> eventBus.postError(it.exception)
                    else -> Unit
                }
            }
        }
    }

    /** Finds the offers with [text] in their title; blank text clears the result. */
    fun search(text: String) {
        mutableUiState.update { it.copy(searchText = text) }
        // Blank text clears the results at once and sends no request.
        if (text.isBlank()) return mutableUiState.update { it.copy(found = emptyList()) }
        viewModelScope.launch {
            // The request uses the trimmed text; the check below compares the untrimmed text.
            val result = repository.search(text.trim())
            // An answer for older text is dropped. If "ab" is typed after "a", searchText holds
            // "ab", so the reply for "a" fails the check and is ignored. A failed search sets
            // found to empty.
            if (mutableUiState.value.searchText == text) mutableUiState.update { it.copy(found = (result as? NetworkApiResult.Success)?.data.orEmpty()) }
        }
    }

    fun onSuggestionChanged(text: String) = suggestionsState.update { it.copy(text = text) }

    /** Sends the suggestion and closes its screen; on an error the text stays and the error is shown. */
    fun sendSuggestion(navigator: ActivityLauncher) {
        val text = suggestionsState.value.text
        // A blank suggestion sends nothing and posts no error.
        if (text.isBlank()) return
        viewModelScope.launch {
            when (val result = repository.suggest(text)) {
                is NetworkApiResult.Success -> {
                    // Resets the state, so the typed text is gone once the screen closes.
                    suggestionsState.value = MarketSuggestionsState()
                    navigator.back()
                }
                is NetworkApiResult.Failure -> eventBus.postMessage(result.serverErrorMessage)
                is NetworkApiResult.ExceptionError -> eventBus.postError(result.exception)
            }
        }
    }

    companion object {
        /** The place of the catalogue's banners. */
        const val BANNERS_PLACE = "market"
    }
}
