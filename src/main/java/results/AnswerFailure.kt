/*
 * Answer variant that holds the server's error message as a plain string.
 */
package results

data class AnswerFailure(val serverErrorMessage: String) : Answer()
