package app.device.state

/**
 * One outcome of a call: NetworkListSuccess, ScanExceptionError, ScanFailure.
 */
sealed class ScanResult
