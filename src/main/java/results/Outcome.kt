package results

/**
 * One outcome of a call: OutcomeExceptionError, OutcomeFailure, OutcomeSuccess.
 */
sealed class Outcome
