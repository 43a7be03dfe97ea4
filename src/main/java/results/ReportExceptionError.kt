/*
 * Report variant that holds an Exception; data class equality compares that exception.
 */
package results

data class ReportExceptionError(val exception: Exception) : Report()
