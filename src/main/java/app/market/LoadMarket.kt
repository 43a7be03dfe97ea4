package app.market

import app.actions2.marketempty.MarketEmptyState
import market.MarketOffer
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.market.viewModel.MarketEmptyViewModel
import status.ConnectionStatus

/** Loads the market's offers for its placeholder screen: empty, or REPEAT when the load fails. */
suspend fun loadMarket(viewModel: MarketEmptyViewModel) {
    viewModel.state.value = viewModel.state.value.copy(status = ConnectionStatus.LOADING)
    viewModel.state.value = when (val result = viewModel.repository.search(null)) {
        is NetworkApiResult.Success<List<MarketOffer>> -> MarketEmptyState(ConnectionStatus.DEFAULT, result.data.isEmpty())
        else -> MarketEmptyState(ConnectionStatus.REPEAT, viewModel.state.value.isEmpty)
    }
}
