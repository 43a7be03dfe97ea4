/*
 * Wraps an exception as an ActionTypesResult; toString labels it ExceptionError.
 */
package app.result

data class ActionTypesExceptionError(
    val exception: Exception
) : ActionTypesResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
