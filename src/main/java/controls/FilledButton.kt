package controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evdalio.uikit.components.PrimaryButton

/** The accent button, filled; a spinner while [isLoading]. */
@Composable
fun filled_button(modifier: Modifier = Modifier, text: String, isLoading: Boolean = false, onClick: () -> Unit) {
    PrimaryButton(modifier = modifier, text = text, isLoading = isLoading, onClick = onClick)
}
