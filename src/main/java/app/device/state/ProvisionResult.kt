package app.device.state

/**
 * One outcome of a call: ProvisionExceptionError, ProvisionFailure, WifiSuccess.
 */
sealed class ProvisionResult
