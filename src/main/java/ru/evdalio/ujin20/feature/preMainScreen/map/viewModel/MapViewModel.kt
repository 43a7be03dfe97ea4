package ru.evdalio.ujin20.feature.preMainScreen.map.viewModel

import estate.EstateComplex
import estate.EstateInteractor
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The complexes as points of the map, and the one picked. */
data class MapState(val items: List<EstateComplex> = emptyList(), val selectedPoint: EstateComplex? = null)

class MapViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow(MapState())

    /** The same state, under the name the selector toolbar reads. */
    val uiState get() = state

    fun load() = request({ estate.loadComplexes() }) { state.value = state.value.copy(items = it) }

    fun select(point: EstateComplex) {
        state.value = state.value.copy(selectedPoint = point)
    }
}
