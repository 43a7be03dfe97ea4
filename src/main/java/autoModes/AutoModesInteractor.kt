package autoModes

import api.requests.ApiClient
import api.requests.callApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.AutoModesApi
import ru.evdalio.smarthome.data.SmartHomeApi
import session.UserSession

/**
 * The smart home's automatic mode switching on the backend (also imported as automodes.). [modesFlow]
 * loads the settings when first collected and emits them again after each change.
 */
class AutoModesInteractor(session: UserSession) {
    private val api = ApiClient.create(SmartHomeApi::class.java, session)
    private val modes = MutableStateFlow<AutoModesApi?>(null)

    val modesFlow: Flow<AutoModesApi> = modes.onStart { if (modes.value == null) update(callApi { api.autoModes() }) }.filterNotNull()

    suspend fun setModeName(name: String) = update(callApi { api.updateAutoModes(name, null) })

    suspend fun setInterval(minutes: Int) = update(callApi { api.updateAutoModes(null, minutes) })

    private fun update(result: NetworkApiResult<AutoModesApi>): NetworkApiResult<AutoModesApi> {
        if (result is NetworkApiResult.Success) modes.value = result.data
        return result
    }
}
