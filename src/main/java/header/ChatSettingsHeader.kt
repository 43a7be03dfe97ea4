/*
 * Draws the chat settings header through composeWith, which receives the caller's composer and
 * change flags. It lays out a row with a circular 56 dp network avatar, then the title and an
 * optional subtitle. For an admin, tapping the avatar opens the system content picker for images.
 * A picked Uri goes to the callback, and a cancelled pick delivers nothing.
 */
package header

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.compose.composeWith
import images.NetworkImage
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.sectionHeader
import ru.evdalio.uikit.theme.textCaption

/** The chat settings screen's header for item bodies that hold the composer themselves. */
object ChatSettingsHeader {

    /**
     * The chat's avatar, [title] and [subtitle]. For an admin the avatar takes taps: the picked
     * image goes to [onImagePicked].
     */
    fun content(
        modifier: Modifier,
        title: String,
        isAdmin: Boolean,
        subtitle: String,
        avatarUrl: String?,
        onImagePicked: (Uri) -> Unit,
        composer: Composer,
        changed: Int,
    ) = composeWith(composer, changed) {
        // The launcher is created whatever isAdmin is. GetContent yields null when the user backs
        // out, and the let skips that case.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(onImagePicked) }
        Row(modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            NetworkImage(
                Modifier.size(56.dp).clip(CircleShape),
                url = avatarUrl,
                contentDescription = title,
                onClick = if (isAdmin) ({ picker.launch("image/*") }) else null,
            )
            Spacer(Modifier.width(12.dp))
            Column {
                Text(title, color = AppTheme.colors.text.title, style = MaterialTheme.typography.sectionHeader)
                // An empty subtitle draws no second line, so the title stands alone beside the
                // avatar.
                if (subtitle.isNotEmpty()) Text(subtitle, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textCaption)
            }
        }
    }
}
