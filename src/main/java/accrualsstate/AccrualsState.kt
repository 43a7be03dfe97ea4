package accrualsstate

import accruals.CategoryDto

/** The payment of accruals screen: the account's unpaid accruals by group. */
data class AccrualsState(val isLoading: Boolean, val groups: List<CategoryDto>, val isError: Boolean)
