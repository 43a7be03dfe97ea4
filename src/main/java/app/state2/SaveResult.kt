package app.state2

/**
 * One outcome of a call: SaveExceptionError, SaveFailure.
 */
sealed class SaveResult
