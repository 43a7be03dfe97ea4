package app.network2

import api.requests.callApi
import app.smarthome.flow.DeviceSessionRepository
import ru.evdalio.network.entity.NetworkApiResultWithoutData

/** Saves the device's signal values as they are now as a new frame (SimpleRequestFlow runs it). */
class DeviceSessionRequest(
    private val context: DeviceSessionRepository.SessionContext,
    private val userToken: String,
    private val deviceId: String,
) {
    suspend fun executeWithBody(): NetworkApiResultWithoutData = callApi { context.api.saveFrame(deviceId, userToken) }.withoutData()
}
