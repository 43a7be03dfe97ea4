/*
 * Request result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class RequestExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : RequestResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
