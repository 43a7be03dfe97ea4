package app.result

/**
 * One outcome of a call: LoadingZonesExceptionError, LoadingZonesFailure, LoadingZonesSuccess.
 */
sealed class LoadingZonesResult
