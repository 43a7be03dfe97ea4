package app.state2

data class FreeSlotsFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : FreeSlotsResult() {
    /**
     * Prints as "Failure", without the FreeSlots prefix, the same as other failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
