/*
 * Loads parking data for one vehicle id through the account API, adding fixed platform, vk and os
 * values.
 */
package api.requests

class LoadParkingLambda(
    private val serviceHolder: AccountApiHolder,
    private val vehicleId: String,
) {
    /**
     * Sent as the platform argument on every loadParking call from this class.
     */
    private val platform = 1

    suspend operator fun invoke() = with(serviceHolder) {
        accountApi().run {
            session()
            session()
            loadParking(
                vehicleId = vehicleId,
                platform = platform,
                vk = "northmiza",
                os = "android",
            )
        }
    }
}
