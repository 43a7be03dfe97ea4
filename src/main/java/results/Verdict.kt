package results

/**
 * One outcome of a call: VerdictExceptionError, VerdictFailure, VerdictSuccess.
 */
sealed class Verdict
