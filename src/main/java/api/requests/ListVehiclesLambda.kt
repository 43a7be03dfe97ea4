/*
 * Lists vehicles for an owner through the account API.
 */
package api.requests

class ListVehiclesLambda(
    private val serviceHolder: AccountApiHolder,
    private val ownerId: Long,
) {
    suspend operator fun invoke() = with(serviceHolder) {
        accountApi().run {
            session()
            session()
            // top is always passed as 999, and vk and os are fixed, so ownerId is the only input
            // that varies.
            listVehicles(
                vk = "northmiza",
                os = "android",
                ownerId = ownerId,
                top = 999,
            )
        }
    }
}
