/*
 * Calls the service's fetchAll with the settings' app name and returns its result unchanged.
 */
package api.requests

class FetchAllLambda(
    private val client: ApiRepository
) {
    suspend operator fun invoke() = client.service().fetchAll(
        client.settings().appName
    )
}
