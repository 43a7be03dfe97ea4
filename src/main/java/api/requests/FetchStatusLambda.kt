/*
 * Calls the service's fetchStatus with the settings' app name and returns its result.
 */
package api.requests

class FetchStatusLambda(
    private val client: ApiRepository
) {
    suspend operator fun invoke() = client.service().fetchStatus(
        client.settings().appName
    )
}
