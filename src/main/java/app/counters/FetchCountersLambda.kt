package app.counters

import session.UserSession

class FetchCountersLambda(private val owner: CountersHolder) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val api = owner.countersApi
        // Only requires appData to be initialized; the company code is fixed
        owner.appData
        // The cast fails with ClassCastException if appData is not a UserSession.
        val token = (owner.appData as UserSession).token()
        return api.fetchCounters("northmiza", token)
    }
}
