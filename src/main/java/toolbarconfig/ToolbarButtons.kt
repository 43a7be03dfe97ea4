package toolbarconfig

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem

// The login and form screens' names for the kit's toolbar items (ru.evdalio.uikit.toolbar).

fun ToolbarBackButton(onClick: () -> Unit): ToolbarItem = ToolbarItem.Back(onClick)

/** Closing a flow goes back out of it, so it wears the back arrow. */
fun ToolbarCloseButton(onClick: () -> Unit): ToolbarItem = ToolbarItem.Back(onClick)

val ToolbarNoButton: ToolbarItem = ToolbarItem.None

fun ToolbarTitle(title: String): ToolbarCenter = ToolbarCenter.Title(title)

fun ToolbarTextButton(text: String, enabled: Boolean, onClick: () -> Unit): ToolbarItem =
    ToolbarItem.Text(text, enabled, onClick)

/**
 * A text button from a string resource. The one caller passes a fourth number whose meaning its
 * code does not show; it is taken and not used.
 */
@Composable
fun ToolbarTextResButton(@StringRes text: Int, enabled: Boolean, onClick: () -> Unit, flags: Int = 0): ToolbarItem =
    ToolbarItem.Text(stringResource(text), enabled, onClick)
