/*
 * Objects screen state: items holds every property, filteredItems those in debt.
 */
package objectsmain

import api.requests.ReceiptObject

data class ObjectsMainUiState(val isLoaded: Boolean, val items: List<ReceiptObject>, val filteredItems: List<ReceiptObject>, val expandedIds: Set<Long>)
