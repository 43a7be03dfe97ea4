/*
 * Action result holding an exception; toString labels it ExceptionError.
 */
package app.state2

data class ActionExceptionError(

    /**
     * Исключение
     */
    val exception: Exception

) : ActionResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
