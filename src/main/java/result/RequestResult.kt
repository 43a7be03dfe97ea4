package result

/**
 * One outcome of a call: ExceptionFailure, ServerFailure.
 */
sealed class RequestResult
