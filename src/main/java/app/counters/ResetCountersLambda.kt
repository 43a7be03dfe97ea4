package app.counters

import session.UserSession

class ResetCountersLambda(private val owner: CountersHolder) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val api = owner.countersApi
        // Only requires appData to be initialized; the company code is fixed
        owner.appData
        // token() is called on every invocation, never cached between calls.
        val token = (owner.appData as UserSession).token()
        return api.resetCounters("northmiza", token)
    }
}
