/*
 * Loads the complexes for the showcase's first screen into one state flow; the list, the
 * first-load flag and the pull-to-refresh flag live together in PreMainState.
 */
package ru.evdalio.ujin20.feature.preMainScreen.main.viewModel

import estate.EstateComplex
import estate.EstateInteractor
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

data class PreMainState(val complexes: List<EstateComplex> = emptyList(), val isLoading: Boolean = true, val refreshing: Boolean = false)

/** The showcase's first screen: the complexes on sale; pulled to refresh with refreshing set. */
class PreMainScreenViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow(PreMainState())

    /**
     * The second lambda clears both isLoading and refreshing in one copy, so the first load and a
     * refresh end the same way.
     */
    fun loadObjects() = request({ estate.loadComplexes() }, { state.value = state.value.copy(isLoading = false, refreshing = false) }) {
        state.value = state.value.copy(complexes = it)
    }
}
