package app.state2

/**
 * One outcome of a call: RequestExceptionError, RequestFailure.
 */
sealed class RequestResult
