package app.verify

class SubmitFingerLambda(private val owner: ApiSession, private val value: String, private val fingerIndex: Int, private val template: String) : suspend () -> Any? {
    /**
     * Fourth position stays null; value is fifth and fingerIndex is seventh.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), "finger", null, value, null, fingerIndex, template, null, null)
}
