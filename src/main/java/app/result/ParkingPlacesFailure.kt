/*
 * Wraps a failure message as a ParkingPlacesResult; toString labels it Failure.
 */
package app.result

data class ParkingPlacesFailure(
    val message: String
) : ParkingPlacesResult() {
    override fun toString(): String = "Failure(message=$message)"
}
