package app.device.state

/**
 * One outcome of a call: ConnectException, SaveFailure.
 */
sealed class ConnectResult
