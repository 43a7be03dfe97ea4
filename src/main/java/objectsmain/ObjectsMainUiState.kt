package objectsmain

import api.requests.ReceiptObject

data class ObjectsMainUiState(val isLoaded: Boolean, val objects: List<ReceiptObject>, val debtors: List<ReceiptObject>, val expandedIds: Set<Long>)
