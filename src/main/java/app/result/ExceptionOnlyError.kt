/*
 * Wraps an exception as an ExceptionOnlyResult; toString labels it ExceptionError.
 */
package app.result

data class ExceptionOnlyError(
    val exception: Exception
) : ExceptionOnlyResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
