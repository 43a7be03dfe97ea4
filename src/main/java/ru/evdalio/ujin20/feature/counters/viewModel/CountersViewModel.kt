/*
 * Runs a fetch or a reset of the meters through one helper. The helper sets isLoading, runs the
 * job in a coroutine, casts the answer to a meter list and puts the meters into a single group.
 */
package ru.evdalio.ujin20.feature.counters.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.counters.CountersGroupItem
import app.counters.CountersHolder
import app.counters.CountersUiState
import app.counters.FetchCountersLambda
import app.counters.ResetCountersLambda
import app.ui.compose3.CountersItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.counters.CounterApi

/** The user's meters with their latest readings (one group); [reset] deletes them all. */
class CountersViewModel(val holder: CountersHolder) : ViewModel() {
    val state = MutableStateFlow(CountersUiState())

    fun load() = run(FetchCountersLambda(holder))

    fun reset() = run(ResetCountersLambda(holder), reload = true)

    @Suppress("UNCHECKED_CAST")
    private fun run(job: suspend () -> Any?, reload: Boolean = false) {
        state.value = state.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            val answer = runCatching { job() as Response<List<CounterApi>> }
            // data is null for an exception or a non-zero error, and then the groups shown before
            // are kept.
            val data = answer.getOrNull()?.takeIf { it.error == 0 }?.data
            state.value = state.value.copy(
                isLoading = false,
                groups = data?.let { listOf(CountersGroupItem(null, it.toItems())) } ?: state.value.groups,
                errorMessage = answer.exceptionOrNull()?.message ?: answer.getOrNull()?.takeIf { it.error != 0 }?.message,
            )
            // After a reset answers with error 0, the list is fetched again; a failed reset does
            // not reload.
            if (reload && data != null) load()
        }
    }
}

/**
 * Each meter shows the value of its reading with the greatest time, or null when it has no
 * readings.
 */
internal fun List<CounterApi>.toItems() = map { CountersItem(it.code, it.readings.maxByOrNull { r -> r.time }?.value) }
