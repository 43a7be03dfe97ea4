/*
 * Suspend function object that gets the API service, calls appConfig, then returns the settings
 * fetch result untyped.
 */
package api.requests

internal class SettingsFetchLambda(
    private val repository: ApiRepository,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val apiService = repository.apiService()
        repository.appConfig()
        return apiService.fetchSettings("northmiza")
    }
}
