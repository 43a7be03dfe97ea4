/*
 * Invoking runs idsQuery on the documents API with the current token, start id, limit and id
 * array.
 */
package api.requests

class SuspendIdsQueryCall(
    private val api : ServiceHolderC,
    private val startId: Long,
    private val limit: Int,
    private val ids: Array<Int>,
) {
    suspend operator fun invoke() = api.documentsApi().idsQuery(
        "northmiza",
        api.session().token(),
        startId, limit, ids,
    )
}
