package app.state2

/**
 * One outcome of a call: LoadingZonesExceptionError, LoadingZonesFailure, LoadingZonesSuccess.
 */
sealed class LoadingZonesResult
