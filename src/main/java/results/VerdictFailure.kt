/*
 * Verdict variant that holds the server's error message as a plain string.
 */
package results

data class VerdictFailure(val serverErrorMessage: String) : Verdict()
