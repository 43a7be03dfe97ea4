package result

/**
 * Успешный результат с необязательным сообщением.
 */
data class SuccessMessageState(
    val message: String?,
) : MessageResult() {
    /**
     * Prints as Success, and a null message shows as Success(message=null).
     */
    override fun toString(): String = "Success(message=$message)"
}
