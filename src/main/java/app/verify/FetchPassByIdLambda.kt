/*
 * Fetches one pass by id; the session token is read at each invocation.
 */
package app.verify

class FetchPassByIdLambda(private val owner: ApiSession, private val passId: Long) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = owner.myPassApi.fetchPassById("your-client-id", owner.session().token(), passId)
}
