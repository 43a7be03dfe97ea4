/*
 * Calls the service's fetchById with the app name and the constructor's id.
 */
package api.requests

class FetchByIdLambda(
    private val client: ApiRepository,
    private val id: Long
) {
    suspend operator fun invoke() = client.service().fetchById(
        client.settings().appName,
        id
    )
}
