package ru.evdalio.ujin20.feature.smartHome.viewModel.events

import ru.evdalio.network.entity.NetworkApiResult

/**
 * Loads the events under the saved filter. [refresh] drops the events shown before, so a failed
 * reload shows none; [showLoading] shows the loader meanwhile.
 */
internal suspend fun SmartHomeEventsViewModel.loadEvents(refresh: Boolean, showLoading: Boolean) {
    state.value = state.value.copy(events = if (refresh) null else state.value.events, isLoading = showLoading, isError = false)
    val result = interactor.loadEvents()
    state.value = when (result) {
        is NetworkApiResult.Success -> state.value.copy(events = result.data, isLoading = false)
        else -> state.value.copy(isLoading = false, isError = true)
    }
}
