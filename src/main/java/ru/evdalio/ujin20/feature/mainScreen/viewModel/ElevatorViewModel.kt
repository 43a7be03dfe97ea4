/*
 * Publishes a fixed list of 13 floors, from 0 to 12, where 0 is the parking level and 12 is the
 * roof. No method changes the list afterwards.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import androidx.lifecycle.ViewModel
import mainscreen.FloorsState
import elevator.Floor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ElevatorViewModel : ViewModel() {
    private val _floors = MutableStateFlow(FloorsState(emptyList()))
    val floors: StateFlow<FloorsState> = _floors

    init {
        // Runs in the constructor, so the empty initial state is replaced before any collector can
        // read the flow.
        _floors.value = FloorsState(
            listOf(
                Floor(0, "Парковка"),
                Floor(1, "1 этаж"),
                Floor(2, "2 этаж"),
                Floor(3, "3 этаж"),
                Floor(4, "4 этаж"),
                Floor(5, "5 этаж"),
                Floor(6, "6 этаж"),
                Floor(7, "7 этаж"),
                Floor(8, "8 этаж"),
                Floor(9, "9 этаж"),
                Floor(10, "10 этаж"),
                Floor(11, "11 этаж"),
                Floor(12, "Крыша")
            )
        )
    }

}
