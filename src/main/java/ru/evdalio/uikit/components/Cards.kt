package ru.evdalio.uikit.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme

/** Border of a card: none, or the stroke colour. */
enum class CardStyle {
    None,
    Default,
    Primary,
    Secondary,
    Selected,
}

/**
 * The inside of a card. With [onClick] or [onLongClick] it takes taps and long presses over its
 * whole area; with neither it is inert.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardClickableContent(onClick: (() -> Unit)?, onLongClick: (() -> Unit)?, content: @Composable () -> Unit) {
    val modifier = if (onClick != null || onLongClick != null) {
        Modifier.combinedClickable(onLongClick = onLongClick, onClick = { onClick?.invoke() })
    } else {
        Modifier
    }
    Box(modifier) { content() }
}

/** A rounded card on the surface colour holding a group of settings rows. */
@Composable
fun SettingsCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = AppTheme.colors.surface.card,
        elevation = 0.dp,
    ) {
        Column(content = content)
    }
}
