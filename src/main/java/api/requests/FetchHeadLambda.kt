/*
 * Calls the service's fetchHead with the settings' app name and returns its result.
 */
package api.requests

class FetchHeadLambda(
    private val client: ApiRepository
) {
    suspend operator fun invoke() = client.service().fetchHead(
        client.settings().appName
    )
}
