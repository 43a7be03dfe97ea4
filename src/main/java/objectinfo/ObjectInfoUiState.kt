package objectinfo

import api.requests.ReceiptObject

/** One property's receipts screen: its accruals, receipts and payments. */
data class ObjectInfoUiState(
    val isLoading: Boolean, val accruals: List<Any>, val receipts: List<Any>, val address: String, val numberHelp: Int,
    val payments: List<Any>, val objects: List<ReceiptObject>, val isError: Boolean,
)
