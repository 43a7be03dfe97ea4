package app.rentbooking

import app.timeslots.TimeSlotChipState
import status.ConnectionStatus

/** The booking of one area's slots: total = selected slots × [pricePerSlot]; the button is off with none selected. */
data class RentBookingUiState(
    val isLoading: Boolean = false,
    val areaId: Long = 0,
    val title: String = "",
    val timeSlots: List<TimeSlotChipState> = emptyList(),
    val pricePerSlot: Int = 0,
    val totalPrice: Int = 0,
    val buttonStatus: ConnectionStatus = ConnectionStatus.DISABLED,
    val bookingId: Long? = null,
    val error: String? = null,
)
