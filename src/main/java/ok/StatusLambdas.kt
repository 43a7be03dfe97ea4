/*
 * Draws the status end of a device card on the change-network screen. The body runs through
 * composeWith with the composer and change flags it is called with, and the device's
 * ConnectionStatus alone picks what is shown.
 */
package ok

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.composeWith
import networks.NetworkDevice
import resources.R
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import status.ConnectionStatus

/** The end of a device card moving to another network: a spinner while it moves, else how it ended. */
class StatusLambdas(private val device: NetworkDevice, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    /**
     * Neither the RowScope receiver nor kind is read.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        when (device.status) {
            ConnectionStatus.LOADING -> Loader()
            ConnectionStatus.SUCCESS -> Text(stringResource(R.string.smart_home_connect_success), color = AppTheme.colors.accent.primary, style = MaterialTheme.typography.textCaption)
            // REPEAT, a failed move that may be tried again, shows the failed text in the error
            // colour. Any status other than these three draws nothing.
            ConnectionStatus.REPEAT -> Text(stringResource(R.string.smart_home_connect_failed), color = AppTheme.colors.status.error, style = MaterialTheme.typography.textCaption)
            else -> Unit
        }
    }
}
