package toolbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarEndItem
import ru.evdalio.uikit.toolbar.ToolbarItem
import ru.evdalio.uikit.toolbar.ToolbarStartItem

// The sheet and top-bar callers' names for the kit's toolbar items (ru.evdalio.uikit.toolbar).

typealias ToolbarStartType = ToolbarStartItem

typealias ToolbarActions = ToolbarEndItem

/** Nothing at this side. */
val NoAction: ToolbarItem = ToolbarItem.None

/** Nothing at this side. */
val EmptyAction: ToolbarItem = ToolbarItem.None

/** Nothing at this side. */
val NoToolbarAction: ToolbarItem = ToolbarItem.None

fun BackToolbarAction(onClick: () -> Unit): ToolbarItem = ToolbarItem.Back(onClick)

/** A top bar's start: the back arrow. */
fun TopBarConfig(onBack: () -> Unit): ToolbarItem = ToolbarItem.Back(onBack)

fun IconToolbarAction(@DrawableRes icon: Int, onClick: () -> Unit): ToolbarItem = ToolbarItem.Icon(icon, onClick = onClick)

/** The confirming text button of a sheet, inert unless [enabled]. */
@Composable
fun DoneToolbarAction(enabled: Boolean, onClick: () -> Unit): ToolbarItem =
    ToolbarItem.Text(stringResource(android.R.string.ok), enabled, onClick)

fun TextToolbarTitle(title: String): ToolbarCenter = ToolbarCenter.Title(title)

fun TextConfig(title: String): ToolbarCenter = ToolbarCenter.Title(title)

@Composable
fun ResToolbarTitle(@StringRes title: Int): ToolbarCenter = ToolbarCenter.Title(stringResource(title))
