/*
 * Wraps Toolbar with a search centre whose text is held here rather than in config.
 */
package search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem
import toolbar.SearchConfig

/** A toolbar with a search field between [start] and [end]; the field keeps what is typed. */
@Composable
fun SearchTopBar(start: ToolbarItem, config: SearchConfig, end: ToolbarItem, backgroundColor: Color) {
    // Saved across recreation, so the typed text comes back after a configuration change.
    var query by rememberSaveable { mutableStateOf("") }
    val onClear = config.onClear
    // While config.enabled is false, typing changes nothing and is not reported; clearing still
    // empties the field and calls onClear when it is given.
    Toolbar(
        start,
        ToolbarCenter.Search(
            query = query,
            hint = config.hint,
            onQueryChange = { if (config.enabled) { query = it; config.onQueryChange(it) } },
            onClear = { query = ""; onClear?.invoke() },
            focusRequester = config.focusRequester,
        ),
        end,
        backgroundColor,
    )
}
