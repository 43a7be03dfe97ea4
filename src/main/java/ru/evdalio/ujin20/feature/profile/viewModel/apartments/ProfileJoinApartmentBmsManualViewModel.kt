/*
 * Holds the manual choice of city, complex, building and object for joining a residential
 * property, and writes each choice into the interactor's shared join draft as ids. Picking a level
 * drops the levels beneath it, so a building or object from an earlier complex does not linger
 * after a new complex is chosen. The action button becomes usable only once an object is set.
 * Events leave through the dispatcher, which the class exposes as an EventSource.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import androidx.lifecycle.ViewModel
import app.profile.domain.ProfileBuildingsCityDomain
import app.profile.domain.ProfileComplexSearchDomain
import app.profile.domain.ProfileObjectInBuildingDomain
import app.ui.actions2.ChooseType
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileInteractor
import status.ConnectionStatus

/** The manual way into a residential building: city, complex, building and object, each chosen in turn. */
data class BmsManualState(
    val city: ProfileBuildingsCityDomain? = null,
    val complex: ProfileComplexSearchDomain? = null,
    val building: ProfileObjectInBuildingDomain? = null,
    val obj: ProfileObjectInBuildingDomain? = null,
    val disabledAction: ConnectionStatus = ConnectionStatus.DISABLED,
)

class ProfileJoinApartmentBmsManualViewModel(internal val profileInteractor: ProfileInteractor) : ViewModel(), EventSource {
    val eventDispatcher = ActionFlowHolder(14)
    val uiState = MutableStateFlow(BmsManualState())

    override fun eventFlow(): MutableSharedFlow<Any> = eventDispatcher.events

    override fun clearEvents() = eventDispatcher.clear()

    /** Keeps the value chosen for [type]; a new choice clears the levels below it. Go on once an object is chosen. */
    fun selectItem(type: ChooseType, value: Any?) {
        val s = uiState.value
        val next = when (type) {
            // A city choice starts from a fresh state, which clears complex, building and object.
            // Each cast throws if value is null or of another type.
            ChooseType.CITY -> BmsManualState(city = value as ProfileBuildingsCityDomain)
            ChooseType.COMPLEX -> s.copy(complex = value as ProfileComplexSearchDomain, building = null, obj = null)
            ChooseType.BUILDING -> s.copy(building = value as ProfileObjectInBuildingDomain, obj = null)
            ChooseType.OBJECT -> s.copy(obj = value as ProfileObjectInBuildingDomain)
        }
        // disabledAction is worked out again from the new state. Picking a new complex after an
        // object was chosen turns the button off again.
        uiState.value = next.copy(disabledAction = if (next.obj != null) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED)
        // Each level not chosen goes into the draft as -1, so choosing a new city writes -1 for
        // complex, building and object. The draft's other fields are kept by the copy.
        profileInteractor.joinDraft = profileInteractor.joinDraft.copy(
            cityId = next.city?.id ?: -1, complexId = next.complex?.id ?: -1,
            buildingId = next.building?.id ?: -1, objectId = next.obj?.id ?: -1,
        )
    }
}
