package app.state2

data class ActionFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : ActionResult() {
    /**
     * Prints as "Failure", without the Action prefix, matching the other result types.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
