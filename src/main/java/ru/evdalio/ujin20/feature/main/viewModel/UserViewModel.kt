/*
 * Holds the user's state for screens. Four read-only flows mirror the interactor's enabled,
 * address, selected id and items streams. A separate mutable flow holds the apartment address and
 * avatar. The property initializers run before init, so the eager sharing has already started when
 * init launches the usertasks observers and one apartment load. Each of these runs in its own
 * viewModelScope coroutine, so they run concurrently and are cancelled when the view model is
 * cleared.
 */
package ru.evdalio.ujin20.feature.main.viewModel

import push.PushMessagesInteractor
import usertasks.observeApartmentAddress
import usertasks.observeEnabled
import usertasks.observeItems
import usertasks.observeSelectedId
import usertasks.observeTimerTick
import userstate.ApartmentState
import appdata.AppData
import autoModes.AutoModesInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.UserInteractor
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo
import userresult.UserLoaded
import userresult.UserMissing
import ble.BleServicesInteractor

class UserViewModel(
    private val userInteractor: UserInteractor,
    private val chatBridge: ChatBridgeRepo,
    private val pushMessagesInteractor: PushMessagesInteractor,
    private val bleServicesInteractor: BleServicesInteractor,
    private val autoModesInteractor: AutoModesInteractor,
    private val appData: AppData
) : ViewModel() {
    /**
     * Volatile makes a write from one thread visible to reads on other threads.
     */
    @Volatile
    private var job: Job? = null

    /**
     * Starts from the default ApartmentState and is written only by refreshApartment.
     */
    private val _apartmentState = MutableStateFlow(ApartmentState())
    val apartmentStateFlow: StateFlow<ApartmentState> = _apartmentState

    /**
     * Eager sharing starts collecting at construction, and readers see true until the source first
     * emits.
     */
    val enabledFlow: StateFlow<Boolean> = userInteractor.enabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Readers get null until the interactor's address stream first emits.
     */
    val addressFlow: StateFlow<String?> = userInteractor.address
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Readers get -1L until the first selected id arrives.
     */
    val selectedIdFlow: StateFlow<Long> = userInteractor.selectedId
        .stateIn(viewModelScope, SharingStarted.Eagerly, -1L)

    val itemsFlow: StateFlow<List<*>> =
        userInteractor.items
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * These launches do not wait for one another, so the order in which they run and finish is not
     * fixed.
     */
    init {
        viewModelScope.launch { observeEnabled(userInteractor) }

        viewModelScope.launch {
            observeApartmentAddress(userInteractor)
        }

        viewModelScope.launch { observeSelectedId(userInteractor) }

        viewModelScope.launch { observeItems(userInteractor) }

        viewModelScope.launch { observeTimerTick(userInteractor) }

        viewModelScope.launch { refreshApartment() }
    }

    /**
     * Loads the user once. On UserLoaded it copies the current state and changes only the address
     * and avatar, using an empty string when the apartment or its address is null. On UserMissing
     * it resets everything to the defaults. Any other result leaves the state as it was.
     */
    private suspend fun refreshApartment() {
        val result = userInteractor.loadUser()
        if (result is UserLoaded) {
            val user = result.user
            _apartmentState.value = _apartmentState.value.copy(
                apartmentAddress = user.apartment?.address ?: "",
                avatarUrl = user.avatarUrl
            )
        } else if (result == UserMissing) {
            _apartmentState.value = ApartmentState()
        }
    }
}
