/*
 * Request body pairing a vehicle's id with a parking place's id.
 */
package ru.evdalio.profile.data.entity.response.parking

data class AttachVehicleParkingBody(
    val vehicleId: Long,
    val parkingId: Long,
)
