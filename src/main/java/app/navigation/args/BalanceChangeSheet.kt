/*
 * Holds one ProfileInfoUiState value passed on as a balance change sheet's argument.
 */
package app.navigation.args

import app.balance.state.ProfileInfoUiState
import app.navigation.DeferredCallbackHolder

internal class BalanceChangeSheet(
    val balanceChange: ProfileInfoUiState,
) : DeferredCallbackHolder(3)
