/*
 * Draws a device icon model inside a circle of the model's background colour, and fades from the
 * old model to the new one whenever the model changes. Each frame of the fade picks its own
 * model's drawable: a resource icon gives its id directly, a named icon looks its id up through
 * the context, and a URL icon shows only its placeholder here.
 */
package images

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import components.DeviceIconModel
import components.DeviceIconNamed
import components.DeviceIconResource
import components.UrlIcon

/** [iconModel]'s icon on its round background; a new icon fades in over the old one. */
@Composable
fun FadeImage(iconModel: DeviceIconModel, modifier: Modifier = Modifier) {
    // The context is read once in composition and then used by named icons inside every frame of
    // the fade.
    val context = LocalContext.current
    // The fade is keyed on the whole model, so a change to its colour or padding fades too, not
    // only a change of icon; model is the frame's own old or new state.
    Crossfade(targetState = iconModel, label = "icon") { model ->
        val resId = when (val icon = model.icon) {
            is DeviceIconResource -> icon.resId
            is DeviceIconNamed -> icon.resId(context)
            is UrlIcon -> icon.placeholder
        }
        Box(modifier.background(model.backgroundColor, CircleShape).padding(model.padding.size)) {
            // A null id leaves the circle empty, but its background and padding are still drawn.
            if (resId != null) {
                Icon(painterResource(resId), contentDescription = null, tint = model.icon.tintColor, modifier = Modifier.size(24.dp))
            }
        }
    }
}
