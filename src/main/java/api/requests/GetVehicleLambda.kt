/*
 * Requests one vehicle by id from the account API with fixed vk and os values, and returns the
 * call's result unchanged.
 */
package api.requests

class GetVehicleLambda(
    private val serviceHolder: AccountApiHolder,
    private val vehicleId: Long
) {
    suspend operator fun invoke() = with(serviceHolder) {
        accountApi().run {
            session()
            session()
            getVehicle(
                vk = "northmiza",
                os = "android",
                vehicleId = vehicleId,
            )
        }
    }
}
