/*
 * Loads one staff pass's label/value rows from the repository's API into a state flow, run in the
 * view model's scope. Nothing starts by itself, so the state keeps its defaults until reload is
 * called.
 */
package ru.evdalio.stuffPasses.presentation.stuffPassesDetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brinovan.StuffPassesRepository
import app.brinovan.api.PassDetailsItemApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

data class StuffPassesDetailsState(val isLoading: Boolean = false, val items: List<PassDetailsItemApi> = emptyList(), val error: String? = null)

/** Loads one staff pass's label/value rows into [uiState]. */
class StuffPassDetailsLoader(private val scope: CoroutineScope, private val repository: StuffPassesRepository, private val passId: Long) {
    val uiState = MutableStateFlow(StuffPassesDetailsState())

    fun reload() = scope.launch {
        uiState.value = uiState.value.copy(isLoading = true)
        val answer = runCatching { repository.api.fetchDetails(passId) }
        // The result replaces the whole state, so isLoading ends false and old rows are dropped. A
        // non-zero error code keeps the reply's rows beside its message, while a thrown failure
        // leaves none.
        uiState.value = answer.fold(
            { StuffPassesDetailsState(items = it.data.orEmpty(), error = it.message.takeIf { _ -> it.error != 0 }) },
            { StuffPassesDetailsState(error = it.message) }
        )
    }
}

/** One staff pass as label/value rows. */
class StuffPassesDetailsViewModel(repository: StuffPassesRepository, passId: Long) : ViewModel() {
    val detailsLoader = StuffPassDetailsLoader(viewModelScope, repository, passId)
    /**
     * This is the same flow object as the loader's, so the view model exposes exactly what the
     * loader writes.
     */
    val uiState = detailsLoader.uiState
}
