/*
 * Wraps an exception as a LoadingZonesResult; toString labels it ExceptionError.
 */
package app.result

data class LoadingZonesExceptionError(
    val exception: Exception
) : LoadingZonesResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
