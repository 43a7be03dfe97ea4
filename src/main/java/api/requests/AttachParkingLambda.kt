/*
 * Wraps a single parking-attach request: invoking an instance gets the account API from the holder
 * and sends the stored body with a fixed vk value.
 */
package api.requests

import ru.evdalio.profile.data.entity.response.parking.AttachVehicleParkingBody

class AttachParkingLambda(
    private val serviceHolder: AccountApiHolder,
    private val body: AttachVehicleParkingBody,
) {
    suspend operator fun invoke() = with(serviceHolder) {
        accountApi().run {
            session()
            attachParking(
                body = body,
                vk = "northmiza",
            )
        }
    }
}
