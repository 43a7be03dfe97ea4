/*
 * Share result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class ShareExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : ShareResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
