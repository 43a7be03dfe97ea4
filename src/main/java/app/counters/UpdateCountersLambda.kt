package app.counters

import request.CounterRequest
import session.UserSession

/**
 * The request is captured at construction, so every invocation sends the same CounterRequest.
 */
class UpdateCountersLambda(private val owner: CountersHolder, private val request: CounterRequest) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val api = owner.countersApi
        // Only requires appData to be initialized; the company code is fixed
        owner.appData
        val token = (owner.appData as UserSession).token()
        return api.updateCounters("northmiza", token, request)
    }
}
