/*
 * Lists the user's rent bookings. Load, cancel and repeat all pass through one helper that sends
 * the request and then shows the booking list from the server.
 */
package ru.evdalio.ujin20.feature.myRent.myRentHome.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import myrent.MyRentRepository
import myrentremote.RentBooking
import ru.evdalio.network.entity.NetworkApiResult

/** The user's bookings of spaces; a booked one can be cancelled, a cancelled one booked again. */
class MyRentHomeViewModel(private val repository: MyRentRepository) : ViewModel() {
    data class State(val isLoading: Boolean = false, val bookings: List<RentBooking> = emptyList(), val error: String? = null)

    val state = MutableStateFlow(State())

    fun load() = launchThen { repository.bookings() }

    fun cancel(id: Long) = launchThen { repository.cancelBooking(id) }

    fun repeat(id: Long) = launchThen { repository.repeatBooking(id) }

    /** Runs [request], then reloads the bookings (the repeat adds one); a failed request leaves its error. */
    private fun launchThen(request: suspend () -> NetworkApiResult<*>) {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, error = null) }
            val result = request()
            val list = if (result.isList()) result else repository.bookings()
            state.update {
                @Suppress("UNCHECKED_CAST")
                when {
                    result is NetworkApiResult.Failure -> it.copy(isLoading = false, error = result.serverErrorMessage)
                    result is NetworkApiResult.ExceptionError -> it.copy(isLoading = false, error = result.exception.message)
                    list is NetworkApiResult.Success -> State(bookings = list.data as List<RentBooking>)
                    else -> it.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Checks only that the data is a List, not what it holds, which is why the cast below is
     * unchecked.
     */
    private fun NetworkApiResult<*>.isList() = this is NetworkApiResult.Success && data is List<*>
}
