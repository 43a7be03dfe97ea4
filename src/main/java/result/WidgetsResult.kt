package result

/**
 * One outcome of a call: ExceptionOutcome, FailureOutcome, SuccessOutcome.
 */
sealed class WidgetsResult
