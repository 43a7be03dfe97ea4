/*
 * Deletes one product remotely, reading the session token afresh on each invoke and sending a
 * fixed vendor value.
 */
package app.network2

class DeleteItemRequest(
    private val api: RemoteDataSource,
    private val productId: String,
) {
    suspend operator fun invoke() = api.northmizaApi().deleteItem(
        vendor = "northmiza",
        token = api.session().token(),
        productId = productId,
    )
}
