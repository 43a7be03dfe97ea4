/*
 * Reply variant that holds an Exception; data class equality compares that exception.
 */
package results

data class ReplyExceptionError(val exception: Exception) : Reply()
