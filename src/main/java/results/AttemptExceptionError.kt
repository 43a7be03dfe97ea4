/*
 * Attempt variant that holds an Exception; data class equality compares that exception.
 */
package results

data class AttemptExceptionError(val exception: Exception) : Attempt()
