package ru.evdalio.profile.data.entity.response.parking

/** A parking place; vehicleId is the vehicle attached to it, if any. */
data class ParkingApi(
    val id: Long,
    val title: String,
    val vehicleId: Long?,
)
