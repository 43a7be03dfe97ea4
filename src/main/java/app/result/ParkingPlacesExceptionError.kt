/*
 * Wraps an exception as a ParkingPlacesResult; toString labels it ExceptionError.
 */
package app.result

data class ParkingPlacesExceptionError(
    val exception: Exception
) : ParkingPlacesResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
