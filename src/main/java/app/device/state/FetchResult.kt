package app.device.state

/**
 * One outcome of a call: LoadSuccess, FetchFailure, FetchError.
 */
sealed class FetchResult
