/*
 * Suspend function object for a ranged query. startTime and the nullable fromDay and toDay are
 * forwarded as they are, nulls included.
 */
package api.requests

internal class RangedQueryLambda(
    private val repository: ApiRepository,
    private val startTime: Long,
    private val fromDay: Int?,
    private val toDay: Int?,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val apiService = repository.apiService()
        repository.appConfig()
        return apiService.fetchRange("northmiza", startTime, fromDay, toDay)
    }
}
