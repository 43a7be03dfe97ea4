/*
 * Feedback variant that holds an Exception; data class equality compares that exception.
 */
package results

data class FeedbackExceptionError(val exception: Exception) : Feedback()
