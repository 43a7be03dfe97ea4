package ru.evdalio.ujin20.feature.service.viewModel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.requests.MainScreenApi
import api.requests.ServiceApi
import api.requests.callApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult

/** The services screen: the background image URL for each theme ("" for none), the onboarding offer, the sections. */
data class ServicesState(
    val backgroundLight: String = "",
    val backgroundDark: String = "",
    val showOnboarding: Boolean = false,
    val services: List<ServiceApi> = emptyList(),
    val isLoading: Boolean = false,
)

/** Loads the services grid each time its screen comes to the front; a failed load keeps what was shown. */
class ServicesViewModel(private val api: MainScreenApi) : ViewModel(), DefaultLifecycleObserver {

    val state = MutableStateFlow(ServicesState())

    override fun onResume(owner: LifecycleOwner) = load()

    fun load() {
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launch {
            val result = callApi { api.loadServices() }
            state.value = if (result is NetworkApiResult.Success) {
                ServicesState(
                    result.data.backgroundLight.orEmpty(),
                    result.data.backgroundDark.orEmpty(),
                    result.data.showOnboarding ?: false,
                    result.data.services.orEmpty(),
                )
            } else {
                state.value.copy(isLoading = false)
            }
        }
    }
}
