package result

/**
 * Неудача с сообщением об ошибке от сервера.
 */
data class ServerFailure(
    val serverErrorMessage: String,
) : RequestResult() {
    /**
     * Prints as Failure instead of ServerFailure, replacing the generated data-class text.
     */
    override fun toString(): String = "Failure(serverErrorMessage=$serverErrorMessage)"
}
