/*
 * Status variant that holds an Exception; data class equality compares that exception.
 */
package results

data class StatusExceptionError(val exception: Exception) : Status()
