package app.state2

data class ShareFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : ShareResult() {
    /**
     * Prints as "Failure", without the Share prefix, the same as other failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
