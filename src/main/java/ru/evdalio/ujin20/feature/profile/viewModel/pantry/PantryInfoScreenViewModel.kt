/*
 * Drives the pantry card. It loads the pantry and its residents with two calls through a
 * PantryResidentsApi client that gets the session through a lambda. It groups the residents with
 * owners first and lets the screen confirm and detach a resident. The pantry id, the groups and
 * the dialog flag share one PantryInfoUiState. Failures reach the event dispatcher as messages or
 * posted errors.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.pantry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.requests.ApiClient
import api.requests.PantryResidentsApi
import api.requests.callApi
import app.profile.domain2.ProfilePropertyGroupDomain
import app.profile.domain2.ProfileResidentForPantryDomain
import app.profile.domain2.ProfileResidentType
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import profile.ProfileInteractor
import ru.evdalio.network.entity.NetworkApiResult
import uitext.PlainText

/** A pantry's card: its name and the people who may enter it; the owner may detach a resident. */
data class PantryInfoUiState(
    val pantryId: Long = -1,
    val title: String = "",
    val groups: List<ProfilePropertyGroupDomain> = emptyList(),
    val showGrantAccessButton: Boolean = false,
    val showLoader: Boolean = false,
    val showDetachResidentDialog: Boolean = false,
)

class PantryInfoScreenViewModel(private val profileInteractor: ProfileInteractor) : ViewModel(), EventSource {
    val eventDispatcher = ActionFlowHolder(14)
    val uiState = MutableStateFlow(PantryInfoUiState())
    private val api = ApiClient.create(PantryResidentsApi::class.java) { profileInteractor.sessions.session() }

    override fun eventFlow(): MutableSharedFlow<Any> = eventDispatcher.events

    override fun clearEvents() = eventDispatcher.clear()

    /**
     * Success reports nothing. A Failure shows the server's text and an ExceptionError is posted.
     */
    private fun report(result: NetworkApiResult<*>) {
        if (result is NetworkApiResult.Failure) eventDispatcher.showMessage(PlainText(result.serverErrorMessage))
        if (result is NetworkApiResult.ExceptionError) eventDispatcher.postError(result.exception)
    }

    /** Loads the pantry and its residents; the owner is shown first and may grant access. */
    fun loadPantryInfo(pantryId: Long) {
        viewModelScope.launch {
            // The pantry id is stored first so that detachResident can reload the same pantry
            // later.
            uiState.value = uiState.value.copy(pantryId = pantryId, showLoader = true)
            val pantry = callApi { api.loadPantry(pantryId.toString(), "northmiza") }
            // The residents call runs after the pantry call and starts even if the pantry call
            // failed.
            val residents = callApi { api.loadResidents(pantryId) }
            // The card changes only when both calls succeed; otherwise the previous title and
            // groups stay.
            if (pantry is NetworkApiResult.Success && residents is NetworkApiResult.Success) {
                val me = profileInteractor.sessions.session()?.userId()
                // partition keeps the server's order within the owners and within the other
                // residents.
                val (owners, others) = residents.data.partition { it.owner }
                fun item(r: api.requests.PantryResidentApi) = ProfileResidentForPantryDomain(
                    r.userId, if (r.owner) ProfileResidentType.OWNER else ProfileResidentType.RESIDENT, r.login, "", "",
                )
                // Empty groups are dropped, so a pantry whose residents are all owners shows one
                // group. The grant button shows only when the pantry's owner id equals the session
                // user's id.
                uiState.value = uiState.value.copy(
                    title = pantry.data.name,
                    groups = listOf(ProfilePropertyGroupDomain("", "", owners.map(::item)), ProfilePropertyGroupDomain("", "", others.map(::item)))
                        .filter { it.items.isNotEmpty() },
                    showGrantAccessButton = pantry.data.ownerId == me,
                )
            }
            // The loader clears on every path, and then each result reports on its own, so two
            // failures give two events.
            uiState.value = uiState.value.copy(showLoader = false)
            report(pantry)
            report(residents)
        }
    }

    /** Asks to confirm detaching the resident chosen on the screen. */
    fun setSheetVisible(visible: Boolean) {
        // Only flips the dialog flag. The resident is not stored here; detachResident receives its
        // id.
        uiState.value = uiState.value.copy(showDetachResidentDialog = visible)
    }

    fun setDeleteDialogVisible(visible: Boolean) = setSheetVisible(visible)

    fun hideDetachResidentDialog() = setSheetVisible(false)

    /** Takes the resident's access away, then reloads the card. */
    fun detachResident(userId: Long) {
        // The dialog closes before the call, and no loader is shown while it runs.
        setSheetVisible(false)
        val pantryId = uiState.value.pantryId
        viewModelScope.launch {
            val result = callApi { api.detachResident(pantryId, userId) }
            report(result)
            // Only a successful detach reloads the card; after a failure the old list stays and
            // the event is shown.
            if (result is NetworkApiResult.Success) loadPantryInfo(pantryId)
        }
    }

    fun removeResident(userId: Long) = detachResident(userId)
}
