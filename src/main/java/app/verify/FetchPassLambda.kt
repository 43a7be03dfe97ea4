/*
 * Fetches the session's passes; the token is read anew per call.
 */
package app.verify

class FetchPassLambda(private val owner: ApiSession) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = owner.myPassApi.fetchPasses("your-client-id", owner.session().token())
}
