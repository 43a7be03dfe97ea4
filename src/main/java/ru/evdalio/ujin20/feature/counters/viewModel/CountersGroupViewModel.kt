/*
 * Backs a screen of meters. load fetches all meters and keeps those whose codes the route string
 * names, while loadReadings asks for one meter's readings within a value range. Both set isLoading
 * before starting a coroutine and clear it when the answer or exception arrives. The error message
 * comes from the exception or from a response whose error code is not zero.
 */
package ru.evdalio.ujin20.feature.counters.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.counters.CountersHolder
import app.counters.FetchCountersLambda
import app.counters.SubmitCountersLambda
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.compose3.CountersItem
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.counters.CounterApi
import ru.evdalio.profile.data.entity.response.counters.CounterReadingApi

/** A group of meters ("ids=a&b"), or one meter's readings filtered by value. */
data class CountersGroupState(
    val title: String = "",
    val counters: List<CountersItem> = emptyList(),
    val readings: List<CounterReadingApi> = emptyList(),
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val errorMessage: String? = null,
)

class CountersGroupViewModel(val holder: CountersHolder) : ViewModel() {
    val state = MutableStateFlow(CountersGroupState())

    /** Loads the meters whose codes [ids] lists ("ids=" then the codes joined by "&"). */
    @Suppress("UNCHECKED_CAST")
    fun load(ids: String, title: String) {
        // For example, "ids=A1&&B2" gives the set {A1, B2}: the prefix is dropped, empty pieces
        // are skipped and duplicates collapse.
        val codes = ids.removePrefix("ids=").split("&").filter { it.isNotEmpty() }.toSet()
        state.value = state.value.copy(title = title, isLoading = true)
        viewModelScope.launch {
            val answer = runCatching { FetchCountersLambda(holder)() as Response<List<CounterApi>> }
            // A failed fetch keeps the meters shown before. A response with a non-zero error still
            // has its data filtered and shown, alongside its message.
            state.value = state.value.copy(
                isLoading = false,
                counters = answer.getOrNull()?.data?.filter { it.code in codes }?.toItems() ?: state.value.counters,
                errorMessage = answer.exceptionOrNull()?.message ?: answer.getOrNull()?.takeIf { it.error != 0 }?.message,
            )
        }
    }

    /** The readings of meter [code] whose values lie between [min] and [max] (an empty bound is open). */
    @Suppress("UNCHECKED_CAST")
    fun loadReadings(code: String, min: String, max: String) {
        state.value = state.value.copy(title = code, isLoading = true)
        viewModelScope.launch {
            val answer = runCatching { SubmitCountersLambda(holder, code, 0, Long.MAX_VALUE, min, max)() as Response<CounterApi> }
            val response = answer.getOrNull()
            // Unlike load, a failed request empties the readings instead of keeping the previous
            // ones.
            state.value = state.value.copy(
                isLoading = false,
                readings = response?.data?.readings ?: emptyList(),
                errorMessage = answer.exceptionOrNull()?.message ?: response?.takeIf { it.error != 0 }?.message,
            )
        }
    }
}
