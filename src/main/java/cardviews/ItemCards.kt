/*
 * Draws a CardUiModel as a tappable card, using a composer that the caller hands in. Each optional
 * field adds its own line only when it is non-null, so the card's height follows what the model
 * carries. Lines stack in a fixed order under the image.
 */
package cardviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.compose.composeWith
import cardmodels.CardUiModel
import images.NetworkImage
import ru.evdalio.uikit.components.AppCard
import ru.evdalio.uikit.theme.appPalette

/** Cards for item bodies that hold the composer themselves. */
object ItemCards {
    /**
     * A full-width card of [model] that runs [onClick] when tapped: its image, kind, title,
     * subtitle, description, date and count, each where it has one.
     */
    fun itemCard(model: CardUiModel, onClick: () -> Unit, composer: Composer, changed: Int) = composeWith(composer, changed) {
        AppCard(Modifier.fillMaxWidth(), onClick = onClick) {
            Column(Modifier.padding(16.dp)) {
                // The image fills the width at a fixed 160 dp height and is cropped, so cards line
                // up whatever the picture's ratio. The title doubles as its content description.
                if (model.imageUrl != null) {
                    NetworkImage(Modifier.fillMaxWidth().height(160.dp), url = model.imageUrl, contentDescription = model.title, contentScale = ContentScale.Crop)
                }
                // Null fields add nothing, but an empty string still adds an empty line. The kind
                // label sits above the title.
                model.typeLabel?.let { Text(it, color = appPalette().text.secondary) }
                Text(model.title, color = appPalette().text.primary)
                model.subtitle?.let { Text(it, color = appPalette().text.secondary) }
                model.description?.let { Text(it, color = appPalette().text.primary) }
                model.date?.let { Text(it, color = appPalette().text.secondary) }
                // A count of 0 is still shown, as "0"; only a null count hides the line.
                model.count?.let { Text(it.toString(), color = appPalette().text.secondary) }
            }
        }
    }
}
