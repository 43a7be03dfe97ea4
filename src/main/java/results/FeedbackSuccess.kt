/*
 * Feedback variant that holds a List<*>, so its elements read back only as Any?.
 */
package results

data class FeedbackSuccess(val data: List<*>) : Feedback()
