/*
 * Free slots result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class FreeSlotsExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : FreeSlotsResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
