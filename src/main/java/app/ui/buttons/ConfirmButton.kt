package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evdalio.uikit.components.PrimaryButton

/** The accent button that confirms a screen's choice; a spinner while [loading]. */
@Composable
fun confirmButton(modifier: Modifier = Modifier, label: String, loading: Boolean = false, onClick: () -> Unit) {
    PrimaryButton(modifier = modifier, text = label, isLoading = loading, onClick = onClick)
}
