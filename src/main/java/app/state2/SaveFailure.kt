package app.state2

data class SaveFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : SaveResult() {
    /**
     * Prints as "Failure", without the Save prefix, the same as other failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
