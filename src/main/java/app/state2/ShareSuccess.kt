/*
 * Successful share result carrying the text; toString labels it Success.
 */
package app.state2

data class ShareSuccess(

    /**
     * Текст для отправки
     */
    val shareText: String

) : ShareResult() {
    override fun toString(): String = "Success(shareText=$shareText)"
}
