/*
 * Holds a list of ParkingPlace as a ParkingPlacesResult; toString labels it Success.
 */
package app.result

data class ParkingPlacesSuccess(
    val parkingPlaces: List<ParkingPlace>
) : ParkingPlacesResult() {
    override fun toString(): String = "Success(parkingPlaces=$parkingPlaces)"
}
