package app.result

/**
 * One outcome of a call: ExceptionOnlyError.
 */
sealed class ExceptionOnlyResult
