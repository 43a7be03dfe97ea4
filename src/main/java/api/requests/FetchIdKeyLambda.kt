/*
 * Calls the service's fetchIdKey with the app name, id and key, in that order.
 */
package api.requests

class FetchIdKeyLambda(
    private val client: ApiRepository,
    private val id: Long,
    private val key: String
) {
    suspend operator fun invoke() = client.service().fetchIdKey(
        client.settings().appName,
        id,
        key
    )
}
