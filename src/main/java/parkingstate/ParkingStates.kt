/*
 * Declares the state types of the parking screens: whose vehicle the access is for, the info
 * screen's title with its residents and groups, and the resident and vehicle selection screens.
 * Each search field is a sealed type whose NONE case means the field is hidden.
 */
package parkingstate

import parkingitems.PantryItem
import parkingitems.VehicleItem
import residentitems.ResidentItem
import status.ConnectionStatus

/** Whose vehicle the parking access is for. */
enum class ParkingAccessType { YOUR_VEHICLE, ELSE_VEHICLE }

data class ParkingAccessState(val parkingAccessType: ParkingAccessType)

/**
 * Every field has an empty default, so a fresh state draws a blank title and no groups or
 * residents until a load replaces it.
 */
data class ParkingInfoState(
    val titleName: String = "",
    val residents: List<ResidentItem> = emptyList(),
    val parkingGroups: List<PantryItem> = emptyList(),
)

/** The resident search field: hidden, or shown with the phone typed so far. */
sealed interface ResidentSearch {
    data object NONE : ResidentSearch
}

/**
 * Beside NONE, this is the other ResidentSearch case; it carries the phone typed so far.
 */
data class ResidentInput(val phoneNumber: String) : ResidentSearch

data class ParkingUiState(
    val search: ResidentSearch,
    val residents: List<ResidentItem>,
    val selectedId: Long,
    val isNotFound: Boolean,
    val isSearchingEnabled: Boolean,
    val loading: Boolean,
    val isSaved: Boolean,
    val isSearchFocused: Boolean,
)

/**
 * NONE is the only case of this type.
 */
sealed interface VehicleSearch {
    data object NONE : VehicleSearch
}

data class VehiclesUiState(
    val vehicles: List<VehicleItem>,
    val selectedIds: List<Long>,
    val isLoading: Boolean,
    val status: ConnectionStatus,
    val search: VehicleSearch,
    val query: String,
)
