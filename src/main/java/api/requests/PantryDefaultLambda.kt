/*
 * Suspend function object requesting a pantry page for a token with the fixed arguments 1 and 999,
 * and returning the raw result.
 */
package api.requests

internal class PantryDefaultLambda(
    private val repository: PantryRepository,
    private val token: String,
) : suspend () -> Any? {
    /**
     * Fixed at 1, so only the first page is ever requested.
     */
    private val page = 1

    override suspend operator fun invoke(): Any? {
        val pantryApi = repository.pantryApi
        repository.appConfig()
        repository.appConfig()
        return pantryApi.getPantryPage(
            token,
            page,
            999,
            "northmiza",
            "android",
        )
    }
}
