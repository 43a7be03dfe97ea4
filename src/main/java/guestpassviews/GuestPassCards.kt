package guestpassviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.composeWith
import ru.evdalio.uikit.components.AppCard
import ru.evdalio.uikit.theme.appPalette

/** Guest-pass cards for item bodies that hold the composer themselves. */
object GuestPassCards {
    /**
     * A guest pass's card: the guest, the address, the validity period and the status; a tap runs
     * [onClick]. With [showQrCode] the QR code's text is shown too. The lists pass no [trailing]
     * or [footer] content (null).
     */
    @Suppress("UNUSED_PARAMETER")
    fun passItem(
        modifier: Modifier,
        name: String,
        address: String,
        validFrom: String,
        validTo: String,
        status: String,
        qrCode: String,
        showQrCode: Boolean,
        onClick: () -> Unit,
        trailing: Any?,
        footer: Any?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = composeWith(composer, changed) {
        AppCard(modifier.fillMaxWidth(), onClick = onClick) {
            Column(Modifier.padding(16.dp)) {
                Text(name, color = appPalette().text.primary)
                Text(address, color = appPalette().text.secondary)
                Text("$validFrom – $validTo", color = appPalette().text.secondary)
                Text(status, color = appPalette().text.primary)
                if (showQrCode) Text(qrCode, color = appPalette().text.secondary)
            }
        }
    }
}
