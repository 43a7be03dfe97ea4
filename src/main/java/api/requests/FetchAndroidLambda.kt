/*
 * Calls the service's fetchAndroid with the app name plus two fixed literal arguments.
 */
package api.requests

class FetchAndroidLambda(
    private val client: ApiRepository
) {
    suspend operator fun invoke() = client.service().fetchAndroid(
        client.settings().appName,
        "android",
        2
    )
}
