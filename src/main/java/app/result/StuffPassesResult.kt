package app.result

/**
 * One outcome of a call: StuffPassesExceptionError, StuffPassesFailure, StuffPassesSuccess.
 */
sealed class StuffPassesResult
