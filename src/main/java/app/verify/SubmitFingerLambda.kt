package app.verify

class SubmitFingerLambda(private val owner: ApiSession, private val firstValue: String, private val fingerIndex: Int, private val secondValue: String) : suspend () -> Any? {
    /**
     * Fourth position stays null; firstValue is fifth and fingerIndex is seventh.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), "finger", null, firstValue, null, fingerIndex, secondValue, null, null)
}
