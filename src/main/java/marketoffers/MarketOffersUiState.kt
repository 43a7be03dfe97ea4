package marketoffers

import market.MarketOffer
import marketchips.CompanyChip

/** The offers screen: the company chips ([offers]), the chosen company, and the offers shown ([items]). */
data class MarketOffersUiState(
    val isLoading: Boolean = false,
    val offers: List<CompanyChip> = emptyList(),
    val selectedCompanyId: Long? = null,
    val defaultCompanyId: Long? = null,
    val items: List<MarketOffer> = emptyList(),
    val error: String? = null,
)
