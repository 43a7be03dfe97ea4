package results

/**
 * One outcome of a call: ResponseExceptionError, ResponseFailure, ResponseSuccess.
 */
sealed class Response2
