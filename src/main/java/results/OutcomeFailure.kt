/*
 * Outcome variant that holds the server's error message as a plain string.
 */
package results

data class OutcomeFailure(val serverErrorMessage: String) : Outcome()
