package toolbar

import androidx.compose.ui.focus.FocusRequester

/**
 * A search bar's settings: its [hint], whether typing is [enabled], where each change of the query
 * goes ([onQueryChange]), an optional [focusRequester], and [onClear], which the clear button calls
 * (no clear button while it is null).
 */
data class SearchConfig(
    val hint: String,
    val enabled: Boolean,
    val onQueryChange: (String) -> Unit,
    val focusRequester: FocusRequester?,
    val onClear: (() -> Unit)?,
)
