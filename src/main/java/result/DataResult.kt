package result

/**
 * One outcome of a call: ExceptionResult, FailureResult.
 */
sealed class DataResult
