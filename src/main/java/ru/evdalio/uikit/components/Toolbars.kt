/*
 * Holds the kit's simpler toolbars, a drawn edit icon, the toolbar search field and back handlers.
 * AppToolbar lays out a back button, then a title that takes the width left over, then either a
 * spinner or the actions in list order, each drawn by its sealed type. ToolbarSearchField keeps no
 * state: the caller owns the query and gets every edit, search, clear and focus change through
 * callbacks. The back handlers pass straight through to the activity's BackHandler.
 */
package ru.evdalio.uikit.components

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular
import ru.evdalio.uikit.theme.toolbarSubtitle
import ru.evdalio.uikit.theme.toolbarTitle
import ru.evdalio.uikit.toolbar.ToolbarBackIcon

/** The edit pencil, drawn as a vector so it needs no resource. */
val EditPencil: ImageVector = ImageVector.Builder(
    name = "EditPencil",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
).addPath(
    pathData = addPathNodes(
        "M3,17.25V21h3.75L17.81,9.94l-3.75,-3.75L3,17.25zM20.71,7.04c0.39,-0.39 0.39,-1.02 0,-1.41" +
            "l-2.34,-2.34c-0.39,-0.39 -1.02,-0.39 -1.41,0l-1.83,1.83 3.75,3.75 1.83,-1.83z"
    ),
    fill = SolidColor(Color.Black),
).build()

/** A dot drawn over a toolbar icon. */
data class NotificationBadge(val size: Dp, val color: Color)

/** An action at the end of an [AppToolbar]. */
sealed class ToolbarAction {
    /** The "edit" text button; [AppToolbar] calls its `onEditClick`. */
    data object Edit : ToolbarAction()

    /** An icon button, with an optional [badge] over its corner. */
    data class Icon(@DrawableRes val icon: Int, val badge: NotificationBadge?, val onClick: () -> Unit) : ToolbarAction()
}

/**
 * A screen's top bar: back arrow, [title] and end [actions]. While [isLoading] a spinner stands in
 * place of the actions.
 */
@Composable
fun AppToolbar(
    title: String,
    isLoading: Boolean,
    onBack: () -> Unit,
    actions: List<ToolbarAction> = emptyList(),
    onEditClick: () -> Unit = {},
) {
    // Fixed at 56 dp high, with its children centred vertically.
    Row(
        Modifier
            .fillMaxWidth()
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) { ToolbarBackIcon() }
        // weight(1f) gives the title all the width left after the back button and the actions, so
        // a long title is cut with an ellipsis instead of pushing the actions out.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.text.primary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.toolbarTitle,
        )
        // The spinner replaces the whole action list, so no action can be tapped while loading.
        if (isLoading) {
            Loader(Modifier.padding(12.dp))
        } else {
            // Actions are drawn left to right in list order. An empty list lets the title run to
            // the end.
            actions.forEach { action ->
                when (action) {
                    // Edit carries no callback of its own, so every Edit in the list calls the
                    // same onEditClick.
                    ToolbarAction.Edit -> IconButton(onClick = onEditClick) {
                        // Icon's tint colours the vector, so its black path fill is drawn in the
                        // accent.
                        Icon(imageVector = EditPencil, contentDescription = null, tint = AppTheme.colors.accent.primary)
                    }
                    is ToolbarAction.Icon -> IconButton(onClick = action.onClick) {
                        // A Box, so the badge can sit over the icon's top-end corner.
                        Box {
                            Icon(
                                painter = painterResource(action.icon),
                                contentDescription = null,
                                tint = AppTheme.colors.text.primary,
                                modifier = Modifier.size(24.dp),
                            )
                            // Copied to a local so the null check smart-casts it.
                            val badge = action.badge
                            if (badge != null) {
                                // A filled circle of the badge's size and colour; an action with
                                // no badge draws nothing over its icon.
                                Box(
                                    Modifier
                                        .align(Alignment.TopEnd)
                                        .size(badge.size)
                                        .background(badge.color, CircleShape)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Back arrow followed by a title and, when not empty, a subtitle under it. */
@Composable
fun ToolbarBackTitle(onBack: () -> Unit, subtitle: String, title: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { ToolbarBackIcon() }
        // weight(1f) lets the text column take the rest of the row, so both lines ellipsize inside
        // it.
        Column(Modifier.weight(1f)) {
            Text(
                text = title,
                color = AppTheme.colors.text.primary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.toolbarTitle,
            )
            // An empty subtitle draws nothing, so the title alone sets the column's height.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = AppTheme.colors.text.secondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.toolbarSubtitle,
                )
            }
        }
    }
}

/**
 * The search field of a toolbar. The keyboard's search key calls [onSearch] with the query; the
 * clear button shows while the query is not empty.
 */
@Composable
fun ToolbarSearchField(
    modifier: Modifier,
    query: String,
    hint: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onClear: () -> Unit,
    focusRequester: FocusRequester?,
    onFocusChange: (Boolean) -> Unit,
) {
    // The focus requester is attached only when one is given, while focus changes are reported in
    // both cases.
    val focusModifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    // Every keystroke goes to onQueryChange, and the field shows only what the caller passes back
    // as query.
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.then(focusModifier).onFocusChanged { onFocusChange(it.isFocused) },
        singleLine = true,
        placeholder = { Text(hint, color = AppTheme.colors.text.hint, style = MaterialTheme.typography.textRegular) },
        textStyle = MaterialTheme.typography.textRegular.copy(color = AppTheme.colors.text.primary),
        trailingIcon = if (query.isNotEmpty()) {
            { TextButton(onClick = onClear) { Text("\u00d7", color = AppTheme.colors.icon.inactive) } }
        } else {
            // With an empty query the field has no trailing icon at all.
            null
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
        shape = MaterialTheme.shapes.medium,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppTheme.colors.background.secondary,
            cursorColor = AppTheme.colors.accent.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}

/** Runs [onBack] instead of the system back while this is composed and [enabled]. */
@Composable
fun BackPressHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // When several enabled handlers are composed, the most recently composed one gets the back
    // press.
    BackHandler(enabled = enabled, onBack = onBack)
}

/** A screen's own back: the same as [BackPressHandler]. */
@Composable
fun ScreenBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // Same defaults and behaviour; only the name differs.
    BackPressHandler(enabled, onBack)
}
