/*
 * Attempt variant that holds the server's error message as a plain string.
 */
package results

data class AttemptFailure(val serverErrorMessage: String) : Attempt()
