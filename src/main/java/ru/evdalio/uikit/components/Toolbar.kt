/*
 * Lays out a 56 dp toolbar with side items and a centre that is a title, a formatted title, a
 * search field, custom content or nothing. Each side measures itself after layout and writes its
 * width into state held by Toolbar. The centre is padded on both sides by the wider side plus 16
 * dp. The widths start at zero and only arrive from layout callbacks, so the first frame pads by
 * 16 dp and the padding settles on the next recomposition.
 */
package ru.evdalio.uikit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.resolveColor
import ru.evdalio.uikit.theme.toolbarSubtitle
import ru.evdalio.uikit.theme.toolbarTitle
import ru.evdalio.uikit.toolbar.ToolbarActionIcon
import ru.evdalio.uikit.toolbar.ToolbarBackIcon
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarEndItem
import ru.evdalio.uikit.toolbar.ToolbarItem
import ru.evdalio.uikit.toolbar.ToolbarItemIcon
import ru.evdalio.uikit.toolbar.ToolbarPlaceholder
import ru.evdalio.uikit.toolbar.ToolbarStartItem
import ru.evdalio.uikit.toolbar.ToolbarTextContent

/**
 * The kit's toolbar: [start] and [end] items at the sides and [center] in the middle. The title is
 * kept clear of the wider side item, so it stays centred on the screen.
 */
@Composable
fun Toolbar(
    start: ToolbarStartItem,
    center: ToolbarCenter,
    end: ToolbarEndItem,
    backgroundColor: Color = Color.Transparent,
) {
    // A Box, so the sides and the centre overlap and each is placed by its own alignment rather
    // than side by side.
    Box(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor)
    ) {
        // Remembered across recompositions and only written through the callbacks passed to
        // ToolbarSide.
        var startWidth by remember { mutableStateOf(0.dp) }
        var endWidth by remember { mutableStateOf(0.dp) }
        ToolbarSide(start, Alignment.CenterStart) { startWidth = it }
        ToolbarSide(end, Alignment.CenterEnd) { endWidth = it }
        // Padding both edges by the wider side keeps the centre symmetric. For example, a 48 dp
        // back button and a 96 dp text button give 112 dp on each edge.
        val sidePadding = maxOf(startWidth, endWidth) + 16.dp
        when (center) {
            // Nothing is drawn in the middle, but the sides are still measured.
            ToolbarCenter.None -> Unit
            is ToolbarCenter.Custom -> center.content()
            is ToolbarCenter.Title -> Column(
                Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = sidePadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = center.title,
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = center.maxLines,
                    style = MaterialTheme.typography.toolbarTitle,
                )
                // Copied to a local so the null check smart-casts it.
                val subtitle = center.subtitle
                if (subtitle != null) {
                    // Always one line, in the given colour when one is set, otherwise the accent.
                    Text(
                        text = subtitle,
                        color = center.subtitleColor?.let { resolveColor(it) } ?: AppTheme.colors.accent.primary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.toolbarSubtitle,
                    )
                }
            }
            is ToolbarCenter.FormattedTitle -> Text(
                text = stringResource(center.titleRes, center.argument),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = sidePadding),
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.toolbarTitle,
            )
            is ToolbarCenter.Search -> ToolbarSearchField(
                Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = sidePadding),
                center.query,
                center.hint,
                center.onQueryChange,
                center.onSearch,
                center.onClear,
                center.focusRequester,
                center.onFocusChange,
            )
        }
    }
}

/** A toolbar with a back arrow and a centred [title]. */
@Composable
fun ScreenToolbar(title: String, onBack: () -> Unit) {
    // The end is None, which reports zero width, so the title's padding follows the back button
    // alone.
    Toolbar(ToolbarItem.Back(onBack), ToolbarCenter.Title(title), ToolbarItem.None)
}

/**
 * One side of the toolbar. It reports its laid-out width in dp through [onWidthChanged]; [ToolbarItem.None]
 * reports zero, a placeholder keeps the last width.
 */
@Composable
private fun BoxScope.ToolbarSide(item: ToolbarItem, alignment: Alignment, onWidthChanged: (Dp) -> Unit) {
    // Used to turn the laid-out pixel width into dp, so it matches the dp arithmetic in Toolbar.
    val density = LocalDensity.current
    // Only items drawn with this modifier report a width after layout.
    val measured = Modifier
        .fillMaxHeight()
        .align(alignment)
        .onGloballyPositioned { onWidthChanged(with(density) { it.size.width.toDp() }) }
    when (item) {
        // Reported during composition, since there is nothing to measure.
        ToolbarItem.None -> onWidthChanged(0.dp)
        // Not given the measuring modifier, so the side's state keeps the last width reported,
        // which is zero if none ever was.
        ToolbarItem.Placeholder -> Box(Modifier.align(alignment)) { ToolbarPlaceholder() }
        // The padding comes after the measuring step in the chain, so the reported width includes
        // 16 dp on each side of the spinner.
        ToolbarItem.Loading -> Box(measured.padding(16.dp), contentAlignment = Alignment.Center) { Loader() }
        is ToolbarItem.Back -> IconButton(onClick = item.onClick, modifier = measured) { ToolbarBackIcon() }
        is ToolbarItem.Icon -> IconButton(onClick = item.onClick, modifier = measured) { ToolbarItemIcon(item) }
        is ToolbarItem.Action -> IconButton(onClick = item.onClick, modifier = measured) { ToolbarActionIcon(item) }
        is ToolbarItem.Text -> TextButton(
            onClick = item.onClick,
            modifier = measured.padding(horizontal = 8.dp),
            enabled = item.enabled,
        ) {
            // A disabled button draws its content in the disabled background colour instead of the
            // accent.
            ToolbarTextContent(item, if (item.enabled) AppTheme.colors.accent.primary else AppTheme.colors.background.disabled)
        }
    }
}
