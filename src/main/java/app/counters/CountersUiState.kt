package app.counters

import app.ui.compose3.CountersItem

/** A group of meters under an optional header (without one the screen gives its own title). */
data class CountersGroupItem(val header: Header?, val counters: List<CountersItem>) {
    data class Header(val title: String)
}

/** The meters screen: its groups, and whether its actions are enabled. */
data class CountersUiState(
    val isLoading: Boolean = false,
    val groups: List<CountersGroupItem> = emptyList(),
    val isEnabled: Boolean = true,
    val errorMessage: String? = null,
)
