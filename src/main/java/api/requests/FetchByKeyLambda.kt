/*
 * Calls the service's fetchByKey with the app name and the constructor's key.
 */
package api.requests

class FetchByKeyLambda(
    private val client: ApiRepository,
    private val key: String
) {
    suspend operator fun invoke() = client.service().fetchByKey(
        client.settings().appName,
        key
    )
}
