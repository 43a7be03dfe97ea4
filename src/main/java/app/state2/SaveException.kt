/*
 * Save result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class SaveExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : SaveResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
