/*
 * Calls the service's fetchKeyed, passing the key first and the app name second.
 */
package api.requests

class FetchKeyedLambda(
    private val client: ApiRepository,
    private val key: String
) {
    suspend operator fun invoke() = client.service().fetchKeyed(
        key,
        client.settings().appName
    )
}
