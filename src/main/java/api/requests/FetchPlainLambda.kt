/*
 * Calls the service's fetchPlain with the settings' app name and returns its result.
 */
package api.requests

class FetchPlainLambda(
    private val client: ApiRepository
) {
    suspend operator fun invoke() = client.service().fetchPlain(
        client.settings().appName
    )
}
