/*
 * Updates an item's quantity and comment within an order, with source going in the field
 * parameter; unlike the other requests here, it sends no vendor, platform or session token.
 */
package app.network2

class UpdateItemRequest(
    private val api: RemoteDataSource,
    private val orderId: String,
    private val itemId: String,
    private val quantity: Long,
    private val comment: String,
    private val source: String,
) {
    suspend operator fun invoke() = api.northmizaApi().updateItem(
        orderId = orderId,
        itemId = itemId,
        qty = quantity,
        comment = comment,
        field = source,
    )
}
