/*
 * Response2 variant that holds the server's error message as a plain string.
 */
package results

data class ResponseFailure(val serverErrorMessage: String) : Response2()
