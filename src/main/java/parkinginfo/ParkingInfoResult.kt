package parkinginfo

import profiles.ScheduleStatus

/** A profile in a parking group: the user, or a vehicle with its [plate] and [color]. */
data class ParkingProfile(
    val id: Long,
    val name: String,
    val status: ScheduleStatus,
    val plate: String? = null,
    val color: String? = null,
    val isActive: Boolean = false,
) {
    fun hasStatus(s: ScheduleStatus) = status == s
}

data class ResidentLink(val name: String, val phone: String)

data class VehicleGroup(val title: String, val subtitle: String, val profiles: List<ParkingProfile>)

/** The user's parking: their profile, the residents let in, and a group per parking place. */
data class ParkingInfoResult(val profile: ParkingProfile?, val residentLinks: List<ResidentLink>, val vehicleGroups: List<VehicleGroup>)
