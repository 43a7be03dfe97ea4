/*
 * Suspend function object fetching one item by its Long id. It calls appConfig first and returns
 * the service result untyped.
 */
package api.requests

internal class ItemFetchLambda(
    private val repository: ApiRepository,
    private val itemId: Long,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val apiService = repository.apiService()
        repository.appConfig()
        return apiService.fetchItem("northmiza", itemId)
    }
}
