/*
 * Wraps an exception as an ItemsResult; toString prints ExceptionError, not the class name.
 */
package app.result

data class ItemsExceptionError(
    val exception: Exception
) : ItemsResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
