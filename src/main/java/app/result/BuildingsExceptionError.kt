/*
 * Wraps an exception as a BuildingsResult; toString prints ExceptionError, not the class name.
 */
package app.result

data class BuildingsExceptionError(
    val exception: Exception
) : BuildingsResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
