/*
 * Deletes one item by id and timestamp through the account API and returns whatever deleteById
 * returns.
 */
package api.requests

class DeleteByIdLambda(
    private val serviceHolder: AccountApiHolder,
    private val itemId: String,
    private val timestamp: Long,
) {
    suspend operator fun invoke() = with(serviceHolder) {
        accountApi().run {
            session()
            deleteById(
                itemId = itemId,
                timestamp = timestamp,
                vk = "northmiza",
            )
        }
    }
}
