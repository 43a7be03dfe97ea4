/*
 * Calls the service's queryIdKey with the app name, id and key, in that order.
 */
package api.requests

class QueryIdKeyLambda(
    private val client: ApiRepository,
    private val id: Long,
    private val key: String
) {
    suspend operator fun invoke() = client.service().queryIdKey(
        client.settings().appName,
        id,
        key
    )
}
