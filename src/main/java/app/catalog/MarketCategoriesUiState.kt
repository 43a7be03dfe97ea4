package app.catalog

import market.MarketBanner
import market.MarketCompany
import market.MarketOffer

/** The market's start: categories (titles by id), companies, its banners, and the offers found for [searchText]. */
data class MarketCategoriesUiState(
    val isLoading: Boolean = false,
    val categories: Map<Long, String> = emptyMap(),
    val companies: List<MarketCompany> = emptyList(),
    val searchText: String = "",
    val found: List<MarketOffer> = emptyList(),
    val banners: List<MarketBanner> = emptyList(),
)

/** The text of the suggestion to the market being written. */
data class MarketSuggestionsState(val text: String = "")
