package ru.evdalio.stuffPasses.presentation.stuffPassesDetails.viewmodel

import androidx.lifecycle.ViewModel
import app.brinovan.StuffPassesRepository
import app.brinovan.api.PassDetailsItemApi
import kotlinx.coroutines.flow.MutableStateFlow

data class StuffPassesDetailsState(val isLoading: Boolean = false, val items: List<PassDetailsItemApi> = emptyList(), val error: String? = null)

/** One staff pass as label/value rows. */
class StuffPassesDetailsViewModel(val repository: StuffPassesRepository, val passId: Long) : ViewModel() {
    val uiState = MutableStateFlow(StuffPassesDetailsState())

    suspend fun load() {
        uiState.value = uiState.value.copy(isLoading = true)
        val answer = runCatching { repository.api.fetchDetails(passId) }
        uiState.value = answer.fold(
            { StuffPassesDetailsState(items = it.data.orEmpty(), error = it.message.takeIf { _ -> it.error != 0 }) },
            { StuffPassesDetailsState(error = it.message) }
        )
    }
}
