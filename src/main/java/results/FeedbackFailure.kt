/*
 * Feedback variant that holds the server's error message as a plain string.
 */
package results

data class FeedbackFailure(val serverErrorMessage: String) : Feedback()
