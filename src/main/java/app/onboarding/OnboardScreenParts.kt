package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import events.EventSource
import navigation.ActionSink
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.components.textOf
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.feature.main.MainActivity
import status.ConnectionStatus
import typography.titleBold
import uitext.UiText

// The parts the start flow's plain screens share (OnboardingRouteScreens.kt and the home's routes).

/** A plain screen: the toolbar with [title] and back (none without [onBack]), then [content] in a padded column. */
@Composable
internal fun FormScreen(title: String, onBack: (() -> Unit)?, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.screen)) {
        if (onBack != null) ScreenToolbar(title, onBack)
        Column(
            Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            if (onBack == null) Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.titleBold)
            content()
        }
    }
}

/** The last message [viewModel] sent its screen (a [UiText] on its events), shown under the form. */
@Composable
internal fun ViewModelMessage(viewModel: Any) {
    val source = viewModel as? EventSource ?: return
    var message by remember { mutableStateOf<UiText?>(null) }
    LaunchedEffect(source) {
        source.events.collect { if (it is UiText) { message = it; source.clearEvents() } }
    }
    message?.let { Text(textOf(it), color = AppTheme.colors.status.error) }
}

/**
 * Hands the navigation events of [sink], a view model kept by the Activity rather than by the
 * route's back-stack entry (the NavHost forwards only those), to the app's navigation controller.
 */
@Composable
internal fun ForwardActivityViewModelEvents(sink: ActionSink) {
    val activity = LocalContext.current as? MainActivity ?: return
    LaunchedEffect(sink) { sink.navigationEvents.collect { activity.appNavController.handle(it) } }
}

/** The button state of a request's [ConnectionStatus]. */
internal fun ConnectionStatus.buttonState(): ButtonState = when (this) {
    ConnectionStatus.DISABLED -> ButtonState.DISABLED
    ConnectionStatus.LOADING -> ButtonState.LOADING
    else -> ButtonState.DEFAULT
}
