package app.device.state

/**
 * One outcome of a call: ControlException, ControlFailure.
 */
sealed class ControlResult
