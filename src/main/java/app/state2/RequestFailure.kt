package app.state2

data class RequestFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : RequestResult() {
    /**
     * Prints as "Failure", without the Request prefix, the same as other failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
