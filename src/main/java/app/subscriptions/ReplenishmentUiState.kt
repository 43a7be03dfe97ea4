package app.subscriptions

import status.ConnectionStatus

/** The replenishment sheet: the amount typed, whether it is refused, the pay button and the payment page once opened. */
data class ReplenishmentUiState(
    val amount: String,
    val isAmountError: Boolean,
    val buttonStatus: ConnectionStatus?,
    val paymentLink: String?,
) {
    companion object {
        /** copy() as the compiled callers make it: a set bit of [mask] keeps that field of [state]. */
        fun copy(state: ReplenishmentUiState, amount: String, isAmountError: Boolean, buttonStatus: ConnectionStatus?, paymentLink: String?, mask: Int) =
            ReplenishmentUiState(
                if (mask and 1 != 0) state.amount else amount,
                if (mask and 2 != 0) state.isAmountError else isAmountError,
                if (mask and 4 != 0) state.buttonStatus else buttonStatus,
                if (mask and 8 != 0) state.paymentLink else paymentLink,
            )
    }
}
