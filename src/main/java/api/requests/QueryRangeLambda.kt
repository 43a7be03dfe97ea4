/*
 * Calls the service's queryRange with the app name, start, end and key, passed in that order.
 */
package api.requests

class QueryRangeLambda(
    private val client: ApiRepository,
    private val start: Long,
    private val end: Long,
    private val key: String
) {
    suspend operator fun invoke() = client.service().queryRange(
        client.settings().appName,
        start,
        end,
        key
    )
}
