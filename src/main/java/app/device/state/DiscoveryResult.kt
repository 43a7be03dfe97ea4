package app.device.state

/**
 * One outcome of a call: DiscoveryExceptionError, DiscoveryFailure, DiscoverySuccess.
 */
sealed class DiscoveryResult
