/*
 * Loads one rent area's time slots for a date and books the selected free ones. The selection
 * changes AvailableTimeSlot objects in mutableUiState from outside, which is why that flow is
 * public next to the read-only uiState. Call load before book, because book takes areaId from the
 * state that load fills.
 */
package ru.evdalio.ujin20.feature.myRent.rentBooking.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rentbooking.RentBookingUiState
import app.timeslots.AvailableTimeSlot
import app.timeslots.BookedTimeSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import myrent.MyRentRepository
import ru.evdalio.network.entity.NetworkApiResult
import status.ConnectionStatus

/** Books a run of one area's free slots; the slot row's taps (app.ui.callbacks) write the selection and total. */
class RentBookingViewModel(private val repository: MyRentRepository) : ViewModel() {
    val mutableUiState = MutableStateFlow(RentBookingUiState())
    val uiState: StateFlow<RentBookingUiState> = mutableUiState

    /** Loads the area's slots on [date]: free ones can be chosen, booked ones are shown taken. */
    fun load(areaId: Long, date: String?) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true, areaId = areaId, error = null) }
            // There is no type filter and no price cap, so the wanted area is picked by id from
            // every area found for the date.
            val result = repository.searchAreas(emptyList(), date, null)
            val area = (result as? NetworkApiResult.Success)?.data?.firstOrNull { it.id == areaId }
            mutableUiState.update {
                // Any case with no area, including an ExceptionError or a success that lacks this
                // id, shows "area not found" unless the server sent a message.
                if (area == null) it.copy(isLoading = false, error = (result as? NetworkApiResult.Failure)?.serverErrorMessage ?: "area not found")
                else it.copy(
                    isLoading = false,
                    title = area.title,
                    pricePerSlot = area.pricePerSlot,
                    timeSlots = area.slots.map { s -> if (s.free) AvailableTimeSlot(s.id, s.from, s.to) else BookedTimeSlot(s.id, s.from, s.to) },
                    totalPrice = 0,
                    buttonStatus = ConnectionStatus.DISABLED,
                )
            }
        }
    }

    /** Books the selected slots; the server's price (slots × price per slot) becomes the total. */
    fun book() {
        // This snapshot is taken before launching, so the areaId and the slots booked are the ones
        // at the moment of the tap. With no slot selected, nothing is sent.
        val state = mutableUiState.value
        val slotIds = state.timeSlots.filterIsInstance<AvailableTimeSlot>().filter { it.selected }.map { it.id }
        if (slotIds.isEmpty()) return
        viewModelScope.launch {
            mutableUiState.update { it.copy(buttonStatus = ConnectionStatus.LOADING) }
            when (val result = repository.book(state.areaId, slotIds)) {
                is NetworkApiResult.Success -> mutableUiState.update {
                    it.copy(bookingId = result.data.id, totalPrice = result.data.price, buttonStatus = ConnectionStatus.SUCCESS)
                }
                is NetworkApiResult.Failure -> mutableUiState.update { it.copy(buttonStatus = ConnectionStatus.DEFAULT, error = result.serverErrorMessage) }
                is NetworkApiResult.ExceptionError -> mutableUiState.update { it.copy(buttonStatus = ConnectionStatus.DEFAULT, error = result.exception.message) }
            }
        }
    }
}
