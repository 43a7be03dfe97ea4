package result

/**
 * One outcome of a call: ExceptionDataState, FailureDataState, SuccessMessageState.
 */
sealed class MessageResult
