package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import events.EventSource

/**
 * Hands each event that [viewModel] (an [EventSource]) posts to [onEvent] while the screen is
 * shown, and marks it handled. Other view models are left alone.
 */
@Composable
fun CollectEvents(viewModel: Any, onEvent: (Any?) -> Unit) {
    val source = viewModel as? EventSource ?: return
    val handler by rememberUpdatedState(onEvent)
    LaunchedEffect(source) {
        source.events.collect { event ->
            handler(event)
            source.clearEvents()
        }
    }
}
