package app.verify

class SubmitFieldsLambda(private val owner: ApiSession, private val firstValue: String, private val secondValue: String, private val thirdValue: String, private val fourthValue: String) : suspend () -> Any? {
    /**
     * Like the card call, but the caller supplies the third argument.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), firstValue, secondValue, thirdValue, null, null, null, fourthValue, null)
}
