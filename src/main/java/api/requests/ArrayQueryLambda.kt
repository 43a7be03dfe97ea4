/*
 * Suspend function object for an ID-based query. Each call gets the API service, calls appConfig,
 * and returns the raw result as Any?.
 */
package api.requests

internal class ArrayQueryLambda(
    private val repository: ApiRepository,
    private val startTime: Long,
    private val endTime: Long,
    private val metric: String,
    private val ids: Array<Int>,
    private val name: String,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val apiService = repository.apiService()
        repository.appConfig()
        // Constructor values are forwarded unchanged after a fixed client string.
        return apiService.queryByIds(
            "northmiza",
            startTime,
            endTime,
            metric,
            ids,
            name,
        )
    }
}
