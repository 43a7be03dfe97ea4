/*
 * Draws a card's body as a function object of (Composer, Int), so whoever holds it calls it
 * directly with a composer and its changed flags. It shows a heading over the entries.
 */
package content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.composeWith
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.sectionHeader
import ru.evdalio.uikit.theme.textRegular

/** A card's body: [text] as its heading over one line per entry of [entries]. */
class CardContentLambdas(private val kind: Int, private val entries: List<*>, private val text: String) : (Composer, Int) -> Unit {
    /**
     * composeWith receives the caller's composer and changed flags.
     */
    override fun invoke(composer: Composer, changed: Int) = composeWith(composer, changed) {
        // The 8dp spacing also separates the heading from the first entry.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text, color = AppTheme.colors.text.title, style = MaterialTheme.typography.sectionHeader)
            // Since entries is untyped, each entry is shown by its toString, and a null entry
            // reads "null". The entries keep list order, and an empty list leaves the heading
            // alone.
            entries.forEach { Text(it.toString(), color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular) }
        }
    }
}
