package apartmentstate

import apartmentgroups.PropertyType
import pantry.PantryGroup
import pantry.PantryItem
import status.ConnectionStatus

/** The lc and apartment id that name a property on the server. */
data class ApartmentKey(val aLc: String, val aptId: String, val aptType: PropertyType)

data class SelectState(
    val isLoading: Boolean,
    val groups: List<PantryGroup>,
    val selectedItem: PantryItem,
    val disabledAction: ConnectionStatus,
    val filters: List<Any>,
    val selectionKind: Any,
    val isSearching: Boolean,
    val isEmpty: Boolean,
    val isFirstLoad: Boolean,
)
