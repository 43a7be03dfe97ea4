/*
 * Sends one value under the fixed type "universal" through submitUniversal, not submit.
 */
package app.verify

class SubmitUniversalLambda(private val owner: ApiSession, private val value: String) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = owner.client().submitUniversal("your-client-id", owner.session().token(), "universal", value)
}
