/*
 * Suspend function object listing pantries for a user id. It calls appConfig before getPantryList
 * and returns its result untyped.
 */
package api.requests

internal class PantryListLambda(
    private val repository: PantryRepository,
    private val userId: Long,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val pantryApi = repository.pantryApi
        repository.appConfig()
        repository.appConfig()
        // userId sits in third position, between fixed strings.
        return pantryApi.getPantryList(
            "northmiza",
            "android",
            userId,
            "pantry",
        )
    }
}
