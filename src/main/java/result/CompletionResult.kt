package result

/**
 * One outcome of a call: ExceptionCompletion, FailureCompletion, SuccessCompletion.
 */
sealed class CompletionResult
