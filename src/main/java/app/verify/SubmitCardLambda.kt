package app.verify

class SubmitCardLambda(private val owner: ApiSession, private val title: String, private val value: String, private val code: String) : suspend () -> Any? {
    /**
     * "card" is the third argument, and code goes in the ninth position.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), "card", title, value, null, null, null, code, null)
}
