/*
 * Suspend function object that updates a pantry. It gets pantryApi, calls appConfig, and returns
 * updatePantry's result untyped.
 */
package api.requests

internal class PantryUpdateLambda(
    private val repository: PantryRepository,
    private val token: String,
    private val pantryName: String,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val pantryApi = repository.pantryApi
        repository.appConfig()
        // Token and name come first, followed by two fixed strings.
        return pantryApi.updatePantry(
            token,
            pantryName,
            "northmiza",
            "pantry",
        )
    }
}
