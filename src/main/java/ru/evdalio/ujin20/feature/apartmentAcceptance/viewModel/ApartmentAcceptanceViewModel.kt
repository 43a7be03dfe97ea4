/*
 * Keeps the flat-acceptance screen in one StateFlow driven through AcceptanceInteractor: load
 * fills the title, slots and booking; selectSlot records a choice; book reserves it and navigates
 * to confirmation; confirm replaces the booking.
 */
package ru.evdalio.ujin20.feature.apartmentAcceptance.viewModel

import app.acceptance.AcceptanceInteractor
import app.acceptance.state.ApartmentAcceptanceState
import com.google.android.gms.internal.measurement.ViewModelNavigator
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.ActionSink
import navigation.AdditionalAction

/** The acceptance of the buyer's new flat: a slot picked and booked, then the booking confirmed. */
class ApartmentAcceptanceViewModel(private val acceptance: AcceptanceInteractor) : EstateViewModel(), ActionSink by ViewModelNavigator(15) {
    val state = MutableStateFlow(ApartmentAcceptanceState())

    /**
     * isLoading is cleared only in the second lambda passed to request; the result block does not
     * touch it.
     */
    fun load() = request({ acceptance.load() }, { state.value = state.value.copy(isLoading = false) }) {
        state.value = state.value.copy(objectTitle = it.`object`, slots = it.slots, booking = it.booking)
    }

    fun selectSlot(id: Long) {
        state.value = state.value.copy(selectedSlotId = id)
    }

    /** Books the picked slot, then opens the confirmation. */
    fun book() {
        // Without a picked slot, nothing is sent.
        val id = state.value.selectedSlotId ?: return
        request({ acceptance.book(id) }) {
            // The selection is cleared once the booking returns, so a repeated book() call does
            // nothing until a new slot is picked.
            state.value = state.value.copy(booking = it, selectedSlotId = null)
            navigate("apartmentAcceptanceConfirmation", null, null, AdditionalAction.None)
        }
    }

    /**
     * Takes no slot id, and the returned booking replaces the one in state.
     */
    fun confirm() = request({ acceptance.confirm() }) { state.value = state.value.copy(booking = it) }
}
