/*
 * Wraps deleting one pass, by id, as a reusable suspend function.
 */
package app.verify

class DeletePassByIdLambda(private val owner: ApiSession, private val passId: Long) : suspend () -> Any? {
    /**
     * The session token is read at each call, not at construction.
     */
    override suspend operator fun invoke(): Any? = owner.myPassApi.deletePassById("your-client-id", owner.session().token(), passId)
}
