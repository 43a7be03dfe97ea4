package app.device.state

/**
 * One outcome of a call: UpdateException, UpdateFailure.
 */
sealed class UpdateResult
