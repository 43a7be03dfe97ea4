/*
 * Calls the service's fetchDefault with the settings' app name and returns its result.
 */
package api.requests

class FetchDefaultLambda(
    private val client: ApiRepository
) {
    suspend operator fun invoke() = client.service().fetchDefault(
        client.settings().appName
    )
}
