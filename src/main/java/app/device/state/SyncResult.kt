package app.device.state

/**
 * One outcome of a call: SyncException, SyncFailure.
 */
sealed class SyncResult
