package settingsdata

import api.requests.callApi
import app.network2.RemoteDataSource
import app.network2.SettingsDeleteRequest
import app.network2.SettingsRepository
import app.network2.SettingsUpdateRequest
import ru.evdalio.network.entity.NetworkApiResult

/** The smart home's on/off settings, kept as the user's settings on the backend (on: present with "1"). */
class SettingsInteractor(private val repository: SettingsRepository, private val remote: RemoteDataSource) {
    suspend fun enable(code: String): NetworkApiResult<Boolean> = SettingsUpdateRequest(repository, code)()

    suspend fun disable(code: String): NetworkApiResult<Any> = callApi { SettingsDeleteRequest(remote, code)() }

    companion object {
        const val AUTO_SWITCHING = "smart_home_auto_switching"
    }
}
