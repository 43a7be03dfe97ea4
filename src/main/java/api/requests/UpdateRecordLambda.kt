/*
 * Updates one record, identified by recordId and timestamp, with a string payload through
 * apiService(). session() is called first, and its result is not used.
 */
package api.requests

class UpdateRecordLambda(
    private val serviceHolder: ApiContext,
    private val recordId: String,
    private val timestamp: Long,
    private val payload: String,
) {
    suspend operator fun invoke() = with(serviceHolder) {
        apiService().run {
            session()
            updateRecord(
                vk = "northmiza",
                recordId = recordId,
                timestamp = timestamp,
                payload = payload,
            )
        }
    }
}
