/*
 * Draws one poll as a tappable card: title, an optional description, the voting period as two
 * dates, a days-left or finished line, and a bar showing the share who voted. It keeps no state of
 * its own, so everything it shows comes from its parameters on each composition.
 */
package app.poll.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.evdalio.ujin20.R
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textMedium
import ru.evdalio.uikit.theme.textRegular

/**
 * A poll on the main screen: [label], [description], the voting period ([startTime]..[endTime],
 * epoch millis), the days left ([timeoutMillis]) and the share of residents who voted ([weight],
 * 0..1). A tap opens the poll ([onAction]).
 */
@Composable
fun PollCard(
    label: String,
    description: String,
    timeoutMillis: Long,
    weight: Float,
    startTime: Long,
    endTime: Long,
    onAction: () -> Unit
) {
    // The same dimension is used for both the corner radius and the inner padding, so changing it
    // changes both.
    val padding = dimensionResource(R.dimen.poll_cell_padding)
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onAction),
        shape = RoundedCornerShape(padding),
        backgroundColor = AppTheme.colors.background.tertiary,
        elevation = 0.dp
    ) {
        Column(Modifier.padding(padding)) {
            Text(label, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textMedium)
            // An empty description skips both its Text and that Text's top padding.
            if (description.isNotEmpty()) {
                Text(description, Modifier.padding(top = 4.dp), color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular)
            }
            // Both dates are formatted day first with a four-digit year, in the device's default
            // locale and time zone. A fresh formatter is built each composition, so no
            // SimpleDateFormat instance is shared.
            val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            Text(
                stringResource(R.string.poll_card_period, format.format(Date(startTime)), format.format(Date(endTime))),
                Modifier.padding(top = 8.dp),
                color = AppTheme.colors.text.tertiary,
                style = MaterialTheme.typography.textCaption
            )
            // A poll whose time is up says so; otherwise the whole days left, rounded up.
            val text = if (timeoutMillis <= 0) {
                stringResource(R.string.poll_card_finished)
            } else {
                // This is ceiling division by one day of 86,400,000 ms: adding a day minus 1 ms
                // before dividing rounds up. So 1 ms left gives 1, exactly one day gives 1, and
                // one day plus 1 ms gives 2.
                val days = ((timeoutMillis + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1)).toInt()
                // days is passed twice: once as the plural quantity and once as the format
                // argument.
                pluralStringResource(R.plurals.poll_card_days_left, days, days)
            }
            Text(text, color = AppTheme.colors.accent.primary, style = MaterialTheme.typography.textCaption)
            LinearProgressIndicator(
                progress = weight.coerceIn(0f, 1f),
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                color = AppTheme.colors.accent.primary,
                backgroundColor = AppTheme.colors.stroke.divider
            )
        }
    }
}
