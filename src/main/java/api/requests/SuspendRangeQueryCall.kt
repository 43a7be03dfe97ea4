/*
 * Invoking runs rangeQuery on the documents API with the current session token, then from, to,
 * page and the id array, unchanged.
 */
package api.requests

class SuspendRangeQueryCall(
    private val api: ServiceHolderC,
    private val from: Long,
    private val to: Long,
    private val page: Int,
    private val idsArr: Array<Int>,
) {
    suspend operator fun invoke() = api.documentsApi().rangeQuery(
        "northmiza",
        api.session().token(),
        from,
        to,
        page,
        idsArr
    )
}
