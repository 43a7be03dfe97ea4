package app.privacy

import api.requests.ApiClient
import api.requests.ApiService
import api.requests.callApi
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.profile.viewModel.privacy.PrivacyViewModel

/** The settings flag behind the privacy switch. */
internal const val SHOW_CONTACTS = "showContacts"

/** Reads the user's privacy setting from the server into the screen. */
internal suspend fun loadPrivacy(vm: PrivacyViewModel) {
    vm.privacy.value = vm.privacy.value.copy(isLoading = true)
    val api = ApiClient.create(ApiService::class.java) { vm.userInteractor.sessions.session() }
    val result = callApi { api.fetchSettings("northmiza") }
    vm.privacy.value = vm.privacy.value.copy(
        isLoading = false,
        showContacts = (result as? NetworkApiResult.Success)?.data?.get(SHOW_CONTACTS) ?: vm.privacy.value.showContacts,
    )
}
