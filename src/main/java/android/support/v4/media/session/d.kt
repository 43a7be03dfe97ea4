package android.support.v4.media.session

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.R
import typography.captionRegular

/**
 * The login-code screen's agreement text, beside its checkbox. [changed] is the compiled call's
 * change mask; the text does not depend on it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun LoginCodeAgreementText(modifier: Modifier, changed: Int) {
    Text(
        stringResource(R.string.login_code_agreement),
        modifier,
        color = AppTheme.colors.text.secondary,
        style = MaterialTheme.typography.captionRegular,
    )
}
