/*
 * Submits a type chosen by the caller, with title, value and code, through the client.
 */
package app.verify

class SubmitFieldsLambda(private val owner: ApiSession, private val type: String, private val title: String, private val value: String, private val code: String) : suspend () -> Any? {
    /**
     * value goes fifth and code ninth; positions six to eight and ten stay null.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), type, title, value, null, null, null, code, null)
}
