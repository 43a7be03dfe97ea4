/*
 * Status variant that holds the server's error message as a plain string.
 */
package results

data class StatusFailure(val serverErrorMessage: String) : Status()
