package results

/**
 * One outcome of a call: FeedbackExceptionError, FeedbackFailure, FeedbackSuccess.
 */
sealed class Feedback
