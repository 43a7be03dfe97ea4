package loadingevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import events.EventSource
import ru.evdalio.uikit.components.LoadingDialog

/** What a view model posts on its events flow to show ([visible]) or hide the loading dialog. */
data class LoadingEvent(val visible: Boolean)

/**
 * Shows the loading dialog while [viewModel] (an [EventSource]) says it is loading: from a
 * [LoadingEvent] with visible = true to the next one with false. Back or a tap outside hides it.
 */
@Composable
fun ViewModelLoadingHandler(viewModel: Any) {
    val source = viewModel as? EventSource ?: return
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(source) {
        source.events.collect { event ->
            if (event is LoadingEvent) visible = event.visible
        }
    }
    if (visible) {
        LoadingDialog(onDismiss = { visible = false })
    }
}
