package images

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * An image loaded from [url] by Coil. While it loads, and when it fails or [url] is null, the
 * [placeholder] drawable is shown if one is given. Clickable when [onClick] is given.
 */
@Composable
fun NetworkImage(
    modifier: Modifier = Modifier,
    url: String?,
    contentDescription: String?,
    @DrawableRes placeholder: Int? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    onClick: (() -> Unit)? = null,
) {
    val painter = placeholder?.let { painterResource(it) }
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        placeholder = painter,
        error = painter,
        fallback = painter,
        alignment = alignment,
        contentScale = contentScale,
    )
}
