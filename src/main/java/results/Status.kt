package results

/**
 * One outcome of a call: StatusExceptionError, StatusFailure, StatusSuccess.
 */
sealed class Status
