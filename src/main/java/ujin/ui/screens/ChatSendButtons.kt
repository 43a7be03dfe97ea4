/*
 * The two round controls of the chat send bar. Both take the same bottom padding from the bar's
 * content-padding dimension, and both carry a semantics content description so accessibility
 * services and tests can find them. The send button is sized to the bar's minimum text-field size.
 */
package ujin.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import uikit.R

/** The chat send bar's button that opens the attachment choice (photo, image, file). */
@Composable
fun AttachButton(onClick: () -> Unit) {
    // The `contentDescription` is set through semantics because the button's content is plain
    // text, not an icon with a description.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.chats_send_message_bar_content_padding))
            .semantics { contentDescription = "attach" },
    ) {
        // A "+" glyph in the theme's `h5` style stands in for an icon.
        Text(text = "+", style = MaterialTheme.typography.h5)
    }
}

/**
 * The chat send bar's round send button, filled with [brush]; it sends [text] and shows progress
 * instead while [isSending].
 */
@Composable
fun SendButton(
    isSending: Boolean,
    modifier: Modifier,
    brush: Brush,
    enabled: Boolean,
    onSendClick: (String) -> Unit,
    text: String,
) {
    // Modifier order matters here. Padding comes before `size`, so the circle keeps its full size
    // inside the padding. `clip` comes before `background` and `clickable`, so both the brush and
    // the ripple stay inside the circle. Clicks are off while `isSending`, so a second tap cannot
    // send the same text twice.
    Box(
        modifier = modifier
            .padding(bottom = dimensionResource(R.dimen.chats_send_message_bar_content_padding))
            .size(dimensionResource(R.dimen.chats_send_message_bar_text_field_min_size))
            .clip(CircleShape)
            .background(brush)
            .clickable(enabled = enabled && !isSending) { onSendClick(text) }
            .semantics { contentDescription = "send" },
        contentAlignment = Alignment.Center,
    ) {
        // While sending, a progress ring replaces the arrow in the same circle.
        if (isSending) {
            // White so it shows against the brush fill.
            CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
        } else {
            // A text arrow stands in for a send icon.
            Text(text = "➤", color = Color.White)
        }
    }
}
