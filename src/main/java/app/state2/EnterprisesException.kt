/*
 * Enterprises result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class EnterprisesExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : EnterprisesResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
