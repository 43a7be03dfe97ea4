package app.state2

data class EnterprisesFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : EnterprisesResult() {
    /**
     * Prints as "Failure", without the Enterprises prefix, the same as other failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
