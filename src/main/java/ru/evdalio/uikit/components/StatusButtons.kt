package ru.evdalio.uikit.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import ru.evdalio.uikit.theme.textMedium

/** Colours of a status button. */
enum class StatusButtonStyle {
    PRIMARY,
    SECONDARY,
}

/** A status button takes clicks only in [DEFAULT]; the others show progress or the result. */
enum class StatusButtonState(val isClickable: Boolean) {
    DEFAULT(true),
    LOADING(false),
    SUCCESS(false),
}

/** The inside of a status button: a spinner while loading, else the icon and the text. */
@Composable
fun StatusButtonContent(state: StatusButtonState, icon: Painter?, text: String) {
    if (state == StatusButtonState.LOADING) {
        Loader(color = LocalContentColor.current)
        return
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            Icon(painter = icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text = text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.textMedium)
    }
}

/** The label of a scenario chip. */
@Composable
fun ScenarioChipText(modifier: Modifier, style: TextStyle, text: String, color: Color) {
    Text(text = text, modifier = modifier, color = color, maxLines = 1, overflow = TextOverflow.Ellipsis, style = style)
}
