package controls

import androidx.compose.runtime.Composable
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem

/** The top bar of the start screens (login, recovery, registration): only the back arrow. */
@Composable
fun StartScreenTopBar(onBackClick: () -> Unit) {
    Toolbar(ToolbarItem.Back(onBackClick), ToolbarCenter.None, ToolbarItem.None)
}
