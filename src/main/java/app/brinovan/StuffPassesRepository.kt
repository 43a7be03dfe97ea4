/*
 * Loads the user's stuff passes through an API client built for the session and turns every
 * outcome into a StuffPassesResult, so callers never get a thrown exception.
 */
package app.brinovan

import api.requests.ApiClient
import app.result.BrinoVan
import app.result.StuffPassesExceptionError
import app.result.StuffPassesFailure
import app.result.StuffPassesResult
import app.result.StuffPassesSuccess
import session.UserSession

class StuffPassesRepository(session: UserSession) {
    val api: StuffPassesApi = ApiClient.create(StuffPassesApi::class.java, session)

    /** The user's staff passes for the list screen. */
    suspend fun loadPasses(): StuffPassesResult = try {
        val answer = api.fetchPasses()
        if (answer.error != 0) {
            StuffPassesFailure(answer.message)
        } else {
            // A missing data body or item list gives an empty success, not a failure; status and
            // type fields stay null when absent.
            StuffPassesSuccess(answer.data?.items.orEmpty().map {
                BrinoVan(it.id, it.status?.title, it.stuffType?.title, it.stuffType?.startTime, it.stuffType?.finishTime)
            })
        }
    } catch (e: Exception) {
        StuffPassesExceptionError(e)
    }
}
