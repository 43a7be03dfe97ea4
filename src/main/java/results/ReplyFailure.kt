/*
 * Reply variant that holds the server's error message as a plain string.
 */
package results

data class ReplyFailure(val serverErrorMessage: String) : Reply()
