/*
 * Invoking runs timeRangeQuery on the documents API with the current token, the from and to
 * bounds, and the search text.
 */
package api.requests

class SuspendTimeRangeQueryCall(
    private val api : ServiceHolderC,
    private val from: Long,
    private val to: Long,
    private val search: String,
) {
    suspend operator fun invoke() = api.documentsApi().timeRangeQuery(
        "northmiza",
        api.session().token(),
        from, to, search
    )
}
