/*
 * Rows for grouped lists, plus the kit's radio button. A ListItem builds its shape from its place
 * in the group and paints its background in that shape. It may add a divider, then lays out an
 * optional start slot, the title and subtitle, and one end slot picked by a fixed priority.
 * Loading both replaces the end slot with a spinner and takes away the click.
 */
package ru.evdalio.uikit.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textRegular

/** Look of a [ListItem]: [Default] on the surface colour, [Transparent] on whatever is under it. */
enum class ListItemStyle {
    Default,
    Transparent,
}

/** An icon drawn at the end of a [ListItem]. */
data class ListItemIcon(
    @DrawableRes val icon: Int,
    val tint: Color,
    val size: Dp,
)

/**
 * One row of a grouped list. Rows of a group are drawn one under another; [isFirst] and [isLast]
 * round the group's top and bottom corners, [showTopDivider] draws a line above the row. The end
 * shows a spinner while [isLoading], else [endContent], else [endIcon]; [startContent] (an icon) comes
 * before the texts. The row is clickable only
 * when [onClick] is given and it is not loading.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    titleColor: Color = AppTheme.colors.text.primary,
    endIcon: ListItemIcon? = null,
    endContent: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    showTopDivider: Boolean = false,
    style: ListItemStyle = ListItemStyle.Default,
    startContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    val radius = 12.dp
    /**
     * Only the group's outer corners are rounded. A lone row with isFirst and isLast gets 12dp on
     * all four corners and a middle row gets none, so stacked rows read as one card.
     */
    val shape = RoundedCornerShape(
        topStart = if (isFirst) radius else 0.dp,
        topEnd = if (isFirst) radius else 0.dp,
        bottomStart = if (isLast) radius else 0.dp,
        bottomEnd = if (isLast) radius else 0.dp,
    )
    val background = when (style) {
        ListItemStyle.Default -> AppTheme.colors.background.surface
        ListItemStyle.Transparent -> Color.Transparent
    }
    /**
     * A loading row drops its click even when onClick is set. Without onClick, no ripple or click
     * semantics are added.
     */
    val clickModifier = if (onClick != null && !isLoading) Modifier.clickable(onClick = onClick) else Modifier
    /**
     * clip comes before the click modifier so the press ripple stays inside the rounded corners.
     * The caller's modifier goes first, outside both.
     */
    Column(
        modifier
            .fillMaxWidth()
            .clip(shape)
            .background(background, shape)
            .then(clickModifier)
    ) {
        if (showTopDivider) {
            // The divider starts 16dp in, the same as the row's horizontal padding, and runs to
            // the end, drawn inside the clipped background.
            Box(
                Modifier
                    .padding(start = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.colors.stroke.divider)
            )
        }
        // 56dp is a floor: a two-line title or a subtitle makes the row taller.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (startContent != null) {
                startContent()
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) lets the texts take the width the start and end slots leave, which keeps
            // the end slot at the row's end. Text longer than two lines ends in an ellipsis.
            Column(Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = titleColor,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.textRegular,
                )
                // An empty subtitle is treated like null, so no empty line is added.
                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        color = AppTheme.colors.text.secondary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.textCaption,
                    )
                }
            }
            when {
                // Only the first true branch draws. With isLoading and an endIcon the row shows
                // just the spinner, and endContent hides endIcon.
                isLoading -> {
                    Spacer(Modifier.width(8.dp))
                    Loader()
                }
                endContent != null -> {
                    Spacer(Modifier.width(8.dp))
                    endContent()
                }
                endIcon != null -> {
                    Spacer(Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(endIcon.icon),
                        contentDescription = null,
                        tint = endIcon.tint,
                        modifier = Modifier.size(endIcon.size),
                    )
                }
            }
        }
    }
}

/** The kit's radio button, in the accent colour. */
@Composable
fun SelectionRadio(selected: Boolean, onClick: (() -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // With a null onClick the radio does not take clicks itself and only shows the selection.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = AppTheme.colors.accent.primary,
            unselectedColor = AppTheme.colors.icon.inactive,
            disabledColor = AppTheme.colors.text.disabled,
        ),
    )
}
