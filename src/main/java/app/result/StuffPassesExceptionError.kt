/*
 * Wraps an exception as a StuffPassesResult; toString labels it ExceptionError.
 */
package app.result

data class StuffPassesExceptionError(
    val exception: Exception
) : StuffPassesResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
