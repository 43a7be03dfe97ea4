package app.device.state

/**
 * One outcome of a call: ConfigSuccess, FetchException, LoadFailure.
 */
sealed class ConfigResult
