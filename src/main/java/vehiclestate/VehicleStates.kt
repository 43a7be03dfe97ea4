package vehiclestate

import status.ConnectionStatus

/** The new-vehicle form: [plate] holds the make and model, [vin] the number, free-form when [useVin]. */
data class VehicleCreateState(
    val plate: String,
    val vin: String,
    val status: ConnectionStatus,
    val useVin: Boolean,
)

/** The edit form, with the values it was opened with; fields as in [VehicleCreateState]. */
data class VehicleEditState(
    val originalPlate: String,
    val originalVin: String,
    val plate: String,
    val vin: String,
    val status: ConnectionStatus,
    val useVin: Boolean,
)

data class VehicleInfoState(val id: Long, val name: String, val number: String)

data class VehiclesListState(val vehicles: List<VehicleInfoState>, val isLoading: Boolean)

/** One vehicle's card: the screen sets [vehicleId] from its route before loading. */
data class ScheduleStatus(
    val vehicleId: Long = -1,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val name: String = "",
    val number: String = "",
)
