/*
 * Response2 variant that holds an Exception; data class equality compares that exception.
 */
package results

data class ResponseExceptionError(val exception: Exception) : Response2()
