package app.market.state

import market.MarketCartCompany
import market.MarketOffer
import status.ConnectionStatus

/** The cart, one tab per company ([tabId] the shown company's id, null: all). */
data class CartListUiState(
    val isLoading: Boolean = false,
    val tabId: Long? = null,
    val companies: List<MarketCartCompany> = emptyList(),
    val error: String? = null,
) {
    /** The carts of the shown tab. */
    val items: List<MarketCartCompany> get() = if (tabId == null) companies else companies.filter { it.id == tabId }
}

/** The catalogue: categories by id, the open category and its offers. */
data class CatalogueUiState(
    val status: ConnectionStatus = ConnectionStatus.DEFAULT,
    val categories: Map<Long, String> = emptyMap(),
    val categoryId: Long? = null,
    val categoryTitle: String? = null,
    val items: List<MarketOffer> = emptyList(),
)
