package app.result

/**
 * One outcome of a call: ParkingPlacesExceptionError, ParkingPlacesFailure, ParkingPlacesSuccess.
 */
sealed class ParkingPlacesResult
