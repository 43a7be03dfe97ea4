package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import shapes.MediumCardShape

// The list items' and device cards' icons under the names the item lambdas import them by.
typealias Icon = DeviceIcon
typealias ResourceIcon = DeviceIconResource

/** A picture loaded from [url]; [placeholder] while it loads or when it fails. */
data class UrlIcon(val url: String, val tint: Color, @DrawableRes val placeholder: Int) : DeviceIcon() {
    override val tintColor: Color get() = tint
}

/** The corners of the kit's surfaces around a card's body. */
val CardShape = MediumCardShape

/** How big a leading icon is drawn: by the kit's size [index] (0 the small, 24dp), or with [padding] around 24dp. */
sealed class IconStyle
data class IconSizeStyle(val index: Int) : IconStyle()
data class IconPadding(val padding: Dp) : IconStyle()

/** The icon at the start of a list item or a device card, on [background] when one is given. */
data class LeadingIcon(val style: IconStyle, val icon: Icon, val background: Color?)

/** A checkbox at the end of a list item: [checked], and what a tick hands the new value to. */
data class CheckboxAction(val onCheckedChange: (Boolean) -> Unit, val checked: Boolean)

@Composable
fun LeadingIconView(leading: LeadingIcon, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val size = when (val style = leading.style) {
        is IconSizeStyle -> if (style.index == 0) 24.dp else 40.dp
        is IconPadding -> 24.dp
    }
    val padding = (leading.style as? IconPadding)?.padding ?: 0.dp
    val background = leading.background?.let { Modifier.background(it, CircleShape) } ?: Modifier
    Box(modifier.then(background).padding(padding)) {
        when (val icon = leading.icon) {
            is UrlIcon -> AsyncImage(
                model = icon.url,
                contentDescription = null,
                modifier = Modifier.size(size),
                placeholder = painterResource(icon.placeholder),
                error = painterResource(icon.placeholder),
                colorFilter = if (icon.tint == Color.Unspecified) null else ColorFilter.tint(icon.tint),
            )
            is DeviceIconResource -> MaterialIcon(painterResource(icon.resId), null, Modifier.size(size), tint = icon.tintColor)
            is DeviceIconNamed -> icon.resId(context)?.let { MaterialIcon(painterResource(it), null, Modifier.size(size), tint = icon.tintColor) }
        }
    }
}
