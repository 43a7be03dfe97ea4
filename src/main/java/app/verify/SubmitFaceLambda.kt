package app.verify

class SubmitFaceLambda(private val owner: ApiSession, private val firstValue: String, private val secondValue: String) : suspend () -> Any? {
    /**
     * secondValue goes in the sixth position and the fifth stays null.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), "face", firstValue, null, secondValue, null, null, null, null)
}
