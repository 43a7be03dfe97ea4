/*
 * Guest passes result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class GuestPassesExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : GuestPassesResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
