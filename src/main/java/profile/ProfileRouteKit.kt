/*
 * Shared Compose pieces of the profile screens. RouteScreen frames a screen with the toolbar and a
 * padded scrolling column. RouteRow and RouteText draw lines inside that column, and PinKeypad
 * draws the masked code over a 4×3 grid of keys that reports each press as an Int. Callers put the
 * other three inside RouteScreen's content lambda, which runs in a ColumnScope whose children sit
 * 12dp apart.
 */
package profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import navigation.LocalNavigator
import ru.evdalio.uikit.components.AppToolbar
import ru.evdalio.uikit.components.ToolbarAction
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textRegular

/**
 * The frame of the profile routes' screens: the toolbar with [title] and back, then [content] in a
 * scrolling column; [viewModel]'s errors are shown as toasts.
 */
@Composable
internal fun RouteScreen(
    title: String,
    viewModel: Any? = null,
    isLoading: Boolean = false,
    actions: List<ToolbarAction> = emptyList(),
    onEditClick: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The navigator is read here so that a caller passing no onBack still gets a working back
    // arrow through navigator.back().
    val navigator = LocalNavigator.current
    // The error effect is attached only when a view model is passed. The parameter is Any?, so any
    // view model class can be handed in.
    if (viewModel != null) ViewModelErrorEffect(viewModel)
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.screen)) {
        // A null onBack falls back to the navigator, so callers override back only when they need
        // something else.
        AppToolbar(title, isLoading, onBack ?: { navigator.back() }, actions, onEditClick)
        // Only the inner column scrolls and carries the padding. The outer one fills the screen,
        // so the background covers it even when the content is short.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content,
        )
    }
}

/** One row of a list: [title] and, when not empty, [subtitle] under it, then [end]; tappable when [onClick] (the trailing lambda) is set. */
@Composable
internal fun RouteRow(title: String, subtitle: String = "", end: @Composable () -> Unit = {}, onClick: (() -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width left over, which pushes end() to the right
        // edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular)
            // An empty subtitle draws nothing, so a row without one has no blank caption line
            // under its title.
            if (subtitle.isNotEmpty()) Text(subtitle, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textCaption)
        }
        end()
    }
}

/** A plain text line of a screen. */
@Composable
internal fun RouteText(text: String, secondary: Boolean = false) {
    // The secondary flag switches the colour and the text style together: caption in the secondary
    // colour, or regular in the primary colour.
    Text(
        text,
        color = if (secondary) AppTheme.colors.text.secondary else AppTheme.colors.text.primary,
        style = if (secondary) MaterialTheme.typography.textCaption else MaterialTheme.typography.textRegular,
    )
}

/** The PIN keypad: digits 0..9 give their value, the erase key gives -1 (the tasks read any other key as erase). */
@Composable
internal fun PinKeypad(code: String, onKey: (Int) -> Unit) {
    // Shows one bullet per digit typed, e.g. "●●●" for a code of three. An empty code shows a
    // single space instead of an empty string.
    Text("●".repeat(code.length).ifEmpty { " " }, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular)
    // The last row is the blank slot (null), 0 and erase (-1).
    listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9), listOf(null, 0, -1)).forEach { keys ->
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            keys.forEach { key ->
                TextButton(onClick = { if (key != null) onKey(key) }, enabled = key != null) {
                    Text(
                        when (key) { null -> " "; -1 -> "⌫"; else -> key.toString() },
                        color = AppTheme.colors.text.primary,
                        style = MaterialTheme.typography.textRegular,
                    )
                }
            }
        }
    }
}
