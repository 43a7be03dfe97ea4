package ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import myrent.MyRentRepository
import myrentremote.RentArea
import navigation.ActivityLauncher
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.ujin20.R

/** One choice of a filter section: an area type's id, or a price cap in roubles. */
data class RentFilterOption(val id: Long, val title: String)

/** A section of the rent filter: area types (any number chosen) or the price cap a slot (one at most). */
data class RentFilterSection(val kind: Kind, val title: String, val options: List<RentFilterOption>) {
    enum class Kind { AREA_TYPE, MAX_PRICE }
}

/** The filter's sections and what is chosen in each, by section kind. */
data class RentFilter(val sections: List<RentFilterSection>, val selectedOptions: Map<RentFilterSection.Kind, Set<Long>>) {
    fun selected(kind: RentFilterSection.Kind): Set<Long> = selectedOptions[kind].orEmpty()
}

/** The search: the areas found with the applied filter, the filter being edited, and the sheet's apply button. */
data class SearchRentUiState(
    val isLoading: Boolean = false,
    val areas: List<RentArea> = emptyList(),
    val filter: RentFilter? = null,
    val buttonText: String = "",
    val buttonState: ButtonState = ButtonState.DISABLED,
)

/**
 * The search of spaces to rent with its filter sheet (SearchRentScreen): the sheet edits [state]'s
 * filter, the button shows how many areas the edited filter finds, apply keeps it and reset clears
 * it; closing the sheet otherwise drops the edits (restoreFilter).
 */
class SearchRentViewModel(private val app: Application, private val repository: MyRentRepository) : ViewModel(), EventSource {
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    private val mutableState = MutableStateFlow(SearchRentUiState())
    val state: StateFlow<SearchRentUiState> = mutableState

    /** The filter the found areas were searched with. */
    private var appliedFilter: RentFilter? = null
    private var countJob: Job? = null

    /** Builds the filter from the area types (with [typeId] chosen, when given) and searches with it. */
    fun load(typeId: Long? = null) {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            val types = repository.areaTypes()
            if (types !is NetworkApiResult.Success) {
                mutableState.update { it.copy(isLoading = false) }
                return@launch postFailure(types)
            }
            val sections = listOf(
                RentFilterSection(RentFilterSection.Kind.AREA_TYPE, app.getString(R.string.my_rent_filter_area_types),
                    types.data.map { RentFilterOption(it.id, it.title) }),
                RentFilterSection(RentFilterSection.Kind.MAX_PRICE, app.getString(R.string.my_rent_filter_max_price),
                    PRICE_CAPS.map { RentFilterOption(it, app.getString(R.string.my_rent_filter_price_option, it)) }),
            )
            val filter = RentFilter(sections, typeId?.let { mapOf(RentFilterSection.Kind.AREA_TYPE to setOf(it)) }.orEmpty())
            appliedFilter = filter
            mutableState.update { it.copy(filter = filter) }
            search(filter)?.let { areas -> mutableState.update { it.copy(isLoading = false, areas = areas) } }
                ?: mutableState.update { it.copy(isLoading = false) }
        }
    }

    /** Chooses or drops [option] of [kind]; choosing a price cap drops the other one. */
    fun onOptionClick(kind: RentFilterSection.Kind, option: Long) {
        mutableState.update { s ->
            val filter = s.filter ?: return@update s
            val chosen = filter.selected(kind)
            val next = when {
                option in chosen -> chosen - option
                kind == RentFilterSection.Kind.MAX_PRICE -> setOf(option)
                else -> chosen + option
            }
            s.copy(filter = filter.copy(selectedOptions = filter.selectedOptions + (kind to next)))
        }
    }

    /** Counts what the edited filter finds; the apply button says so, and is off while counting or when nothing is found. */
    fun onFilterChanged() {
        val filter = mutableState.value.filter ?: return
        countJob?.cancel()
        mutableState.update { it.copy(buttonState = ButtonState.LOADING) }
        countJob = viewModelScope.launch {
            val areas = search(filter)
            mutableState.update {
                when {
                    areas == null -> it.copy(buttonState = ButtonState.DEFAULT, buttonText = app.getString(R.string.my_rent_filter_apply))
                    areas.isEmpty() -> it.copy(buttonState = ButtonState.DISABLED, buttonText = app.getString(R.string.my_rent_filter_nothing_found))
                    else -> it.copy(buttonState = ButtonState.DEFAULT, buttonText = app.getString(R.string.my_rent_filter_show, areas.size))
                }
            }
        }
    }

    /** Keeps the edited filter, searches with it and closes the sheet. */
    fun applyFilter(navigator: ActivityLauncher) {
        val filter = mutableState.value.filter ?: return navigator.popBackStack()
        appliedFilter = filter
        research(filter)
        navigator.popBackStack()
    }

    /** Clears every choice (and keeps that as the applied filter), searches again and closes the sheet. */
    fun resetFilter(navigator: ActivityLauncher) {
        val cleared = mutableState.value.filter?.copy(selectedOptions = emptyMap())
        appliedFilter = cleared
        mutableState.update { it.copy(filter = cleared) }
        cleared?.let { research(it) }
        navigator.popBackStack()
    }

    /** Drops the edits made since the filter was last applied. */
    fun restoreFilter() {
        mutableState.update { it.copy(filter = appliedFilter) }
    }

    private fun research(filter: RentFilter) {
        viewModelScope.launch {
            search(filter)?.let { areas -> mutableState.update { it.copy(areas = areas) } }
        }
    }

    private suspend fun search(filter: RentFilter): List<RentArea>? {
        val maxPrice = filter.selected(RentFilterSection.Kind.MAX_PRICE).minOrNull()?.toInt()
        val result = repository.searchAreas(filter.selected(RentFilterSection.Kind.AREA_TYPE).toList(), null, maxPrice)
        if (result is NetworkApiResult.Success) return result.data
        postFailure(result)
        return null
    }

    private fun postFailure(result: NetworkApiResult<*>) {
        when (result) {
            is NetworkApiResult.Failure -> eventBus.postMessage(result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> eventBus.postError(result.exception)
            else -> Unit
        }
    }

    override fun clearEvents() = eventBus.clearEvents()

    companion object {
        /** The price caps a slot offered by the filter, in roubles. */
        val PRICE_CAPS = listOf(500L, 1000L, 2000L)
    }
}
