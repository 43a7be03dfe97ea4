/*
 * Verdict variant that holds an Exception; data class equality compares that exception.
 */
package results

data class VerdictExceptionError(val exception: Exception) : Verdict()
