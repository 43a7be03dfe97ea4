/*
 * Answer variant that holds an Exception; data class equality compares that exception.
 */
package results

data class AnswerExceptionError(val exception: Exception) : Answer()
