package interactors

import api.requests.ApiClient
import api.requests.callApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.SignalKeyApi
import ru.evdalio.smarthome.data.SmartHomeApi
import rooms.RoomEntity
import session.UserSession

/** The smart home's rooms and device signals on the backend (also imported as domain. and smarthome.). */
class SmartHomeInteractor(session: UserSession) {
    private val api = ApiClient.create(SmartHomeApi::class.java, session)

    suspend fun createRoom(name: String): NetworkApiResult<RoomEntity> = callApi { api.createRoom(name) }

    suspend fun addDevicesToRoom(room: RoomEntity?, deviceIds: List<Int>): NetworkApiResult<List<Int>>? =
        room?.let { callApi { api.addDevices(it.id, deviceIds) } }

    suspend fun removeDevicesFromRoom(room: RoomEntity?, deviceIds: List<Int>): NetworkApiResult<List<Int>>? =
        room?.let { callApi { api.removeDevices(it.id, deviceIds) } }

    suspend fun loadRooms() = callApi { api.rooms() }

    suspend fun loadDevices() = callApi { api.devices() }

    suspend fun renameRoom(room: RoomEntity, name: String): NetworkApiResult<RoomEntity> = callApi { api.renameRoom(room.id, name) }

    suspend fun addDeviceByCode(code: String) = callApi { api.addDeviceByCode(code) }

    /** Emits once: whether the signal [id] of the device [query] now has [name]. */
    fun renameSignal(query: String, name: String, id: String): Flow<Boolean> = flow {
        emit(callApi { api.renameSignal(query, id, name) } is NetworkApiResult.Success)
    }

    /** The keys of the IR remote of the device [deviceId] in the key group [groupId]. */
    suspend fun signalKeys(deviceId: String, groupId: Long): NetworkApiResult<List<SignalKeyApi>> = callApi { api.signalKeys(deviceId, groupId) }

    /** Presses the IR remote's key [key] (its id or name) on the device [deviceId]. */
    suspend fun pressKey(deviceId: String, key: String): NetworkApiResult<String> = callApi { api.pressKey(deviceId, key) }

    /** The automatic mode switching: on or off, whether it can be used, the current mode. */
    suspend fun autoModes() = callApi { api.autoModes() }

    /** The device with the serial [serial], as its info screen shows it. */
    suspend fun deviceInfo(serial: String) = callApi { api.deviceInfo(serial) }
}
