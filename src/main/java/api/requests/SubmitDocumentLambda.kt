/*
 * Submits vehicle details (plate, brand, model, color, region, vin) for one vehicle id through
 * apiService(). Each constructor value is forwarded under the same parameter name, and no value is
 * checked locally, including empty strings.
 */
package api.requests

class SubmitDocumentLambda(
    private val serviceHolder: ApiContext,
    private val vehicleId: String,
    private val plate: String,
    private val brand: String,
    private val model: String,
    private val color: String,
    private val region: String,
    private val vin: String,
) {
    suspend operator fun invoke() = with(serviceHolder) {
        apiService().run {
            session()
            submitDocument(
                vk = "northmiza",
                vehicleId = vehicleId,
                plate = plate,
                brand = brand,
                model = model,
                color = color,
                region = region,
                vin = vin
            )
        }
    }
}
