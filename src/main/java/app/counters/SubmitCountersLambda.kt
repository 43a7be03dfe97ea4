/*
 * When invoked, submits counters through the holder's API with the fixed company code, the session
 * token, and the stored counter code, time range and filter bounds.
 */
package app.counters

import session.UserSession

class SubmitCountersLambda(private val owner: CountersHolder, private val counterCode: String, private val fromTime: Long, private val toTime: Long, private val filterStart: String, private val filterEnd: String) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val api = owner.countersApi
        // Only requires appData to be initialized; the company code is fixed
        owner.appData
        // The cast throws ClassCastException unless appData is a UserSession.
        val token = (owner.appData as UserSession).token()
        return api.submitCounters("northmiza", token, counterCode, fromTime, toTime, filterStart, filterEnd)
    }
}
