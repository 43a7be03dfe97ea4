package app.device.state

/**
 * One outcome of a call: RemoveExceptionError.
 */
sealed class RemoveResult
