package app.state2

data class GuestPassesFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : GuestPassesResult() {
    /**
     * Prints as "Failure", without the GuestPasses prefix, the same as other failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
