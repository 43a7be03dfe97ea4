/*
 * Submits only a type and a title, with the tenth position set to 1.
 */
package app.verify

class SubmitStatusLambda(private val owner: ApiSession, private val type: String, private val title: String) : suspend () -> Any? {
    /**
     * Positions five to nine stay null.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), type, title, null, null, null, null, null, 1)
}
