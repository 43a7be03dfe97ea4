package shared

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evdalio.uikit.theme.AppTheme

/** How much of a receipt is paid, [progress] from 0 to 1. */
@Composable
fun PaymentProgress(progress: Float) {
    LinearProgressIndicator(
        progress = progress.coerceIn(0f, 1f),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.accent.primary,
    )
}
