package tabs

import androidx.compose.runtime.Composable

/** One tab of a [ru.evdalio.uikit.components.TabsPager]: its title and its page. */
class TabPage(val title: String, val content: @Composable () -> Unit)
