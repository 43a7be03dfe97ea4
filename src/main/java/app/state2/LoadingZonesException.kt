/*
 * Loading zones result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class LoadingZonesExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : LoadingZonesResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
