package app.state2

data class LoadingZonesFailure(

    /**
     * Сообщение об ошибке с сервера
     */
    val serverErrorMessage: String

) : LoadingZonesResult() {
    /**
     * Prints as "Failure", without the LoadingZones prefix, the same as other failure results.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
