package app.result

/**
 * One outcome of a call: BuildingsExceptionError, BuildingsFailure, BuildingsSuccess.
 */
sealed class BuildingsResult
