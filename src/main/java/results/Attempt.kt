package results

/**
 * One outcome of a call: AttemptExceptionError, AttemptFailure.
 */
sealed class Attempt
