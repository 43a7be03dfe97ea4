/*
 * Loads the objects of one complex through the base class's request helper into a single state
 * flow, changing the list and the loading flag by separate copies of the current state.
 */
package ru.evdalio.ujin20.feature.preMainScreen.estateObjects.viewModel

import estate.EstateInteractor
import estate.EstateObject
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * isLoading starts true, so the screen shows loading before load has answered.
 */
data class EstateObjectsState(val objects: List<EstateObject> = emptyList(), val isLoading: Boolean = true)

/** The objects on sale in one complex. */
class EstateObjectsViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow(EstateObjectsState())

    /**
     * The second lambda only clears isLoading and keeps whatever list is already held.
     */
    fun load(complexId: Long) = request({ estate.loadObjects(complexId) }, { state.value = state.value.copy(isLoading = false) }) {
        state.value = state.value.copy(objects = it)
    }
}
