package launchinfo

import api.requests.ApiClient
import api.requests.ApiSettings
import api.requests.LaunchApi
import api.requests.LaunchInfoApi
import api.requests.callApi
import auth.SessionStorage
import kotlinx.coroutines.flow.MutableStateFlow
import launchdata.LaunchSettings
import launchdata.PreferencesStorage
import rating.RateChoice
import ru.evdalio.network.entity.NetworkApiResult

/**
 * The launch info from the server (terms and privacy links, whether the app is switched off,
 * onboarding pages, support phone). The links are kept in the preferences, so they are known at
 * the next start before the server answers.
 */
class LaunchInteractor(
    override val preferencesStorage: PreferencesStorage,
    sessions: SessionStorage,
) : LaunchSettings {
    private val api = ApiClient.create(LaunchApi::class.java) { sessions.session() }
    private val prefs get() = preferencesStorage.preferences

    /** The last launch info loaded, null until one is. */
    val launchInfo = MutableStateFlow<LaunchInfoApi?>(null)

    override val termsUrl: String? get() = prefs.getString("terms_url", null)
    override val privacyUrl: String? get() = prefs.getString("privacy_url", null)

    val isOnboardingFinished: Boolean get() = prefs.getBoolean("onboarding_finished", false)

    suspend fun loadLaunchInfo(): NetworkApiResult<LaunchInfoApi> {
        val result = callApi { api.loadLaunchInfo(ApiSettings.appName) }
        if (result is NetworkApiResult.Success) {
            prefs.edit().putString("terms_url", result.data.termsUrl).putString("privacy_url", result.data.privacyUrl).apply()
            launchInfo.value = result.data
        }
        return result
    }

    suspend fun sendRateUs(status: RateChoice): NetworkApiResult<Boolean> =
        callApi { api.sendRateUs(if (status == RateChoice.Positive) "positive" else "negative") }
}
