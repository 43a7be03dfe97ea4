package vehicledata

import ru.evdalio.profile.data.entity.response.vehicles.VehicleApi

/** A vehicle as the profile shows it: [name] is make and model, [vin] the number. */
data class VehicleSummary(val id: Long, val name: String, val vin: String)

data class VehiclesResponse(val vehicles: List<VehicleSummary>)

fun VehicleApi.toSummary() = VehicleSummary(id, "$brand $model".trim(), plate)
