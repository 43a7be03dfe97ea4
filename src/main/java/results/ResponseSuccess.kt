/*
 * Response2 success variant that carries only a message string and no payload.
 */
package results

data class ResponseSuccess(val message: String) : Response2()
