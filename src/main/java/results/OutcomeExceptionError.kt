/*
 * Outcome variant that holds an Exception; data class equality compares that exception.
 */
package results

data class OutcomeExceptionError(val exception: Exception) : Outcome()
