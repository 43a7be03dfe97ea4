/*
 * Wraps an exception as a failure case of RequestResult.
 */
package result

/**
 * Неудача из-за исключения.
 */
data class ExceptionFailure(
    val exception: Exception,
) : RequestResult() {
    /**
     * Prints under the ExceptionError label, not the class name.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
