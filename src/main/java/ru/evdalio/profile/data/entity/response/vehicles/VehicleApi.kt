/*
 * A user's vehicle: plate, make, model, colour, region and VIN; parkingId is nullable.
 */
package ru.evdalio.profile.data.entity.response.vehicles

data class VehicleApi(
    val id: Long,
    val ownerId: Long,
    val plate: String,
    val brand: String,
    val model: String,
    val color: String,
    val region: String,
    val vin: String,
    val parkingId: Long?,
)
