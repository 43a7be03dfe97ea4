package app.actions2.marketempty

import status.ConnectionStatus

/** The market's placeholder screen: [isEmpty] while the market has nothing to show; REPEAT after a failed load. */
data class MarketEmptyState(val status: ConnectionStatus = ConnectionStatus.DEFAULT, val isEmpty: Boolean = true)
