/*
 * Report variant that holds the server's error message as a plain string.
 */
package results

data class ReportFailure(val serverErrorMessage: String) : Report()
