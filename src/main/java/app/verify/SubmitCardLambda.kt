package app.verify

class SubmitCardLambda(private val owner: ApiSession, private val firstValue: String, private val secondValue: String, private val thirdValue: String) : suspend () -> Any? {
    /**
     * "card" is the third argument, and thirdValue goes in the ninth position.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), "card", firstValue, secondValue, null, null, null, thirdValue, null)
}
