package closeevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import events.EventSource

/** What a view model posts on its events flow when its screen is to close. */
data object CloseScreen

/**
 * Closes the screen of [viewModel]: when the view model (an [EventSource]) posts [CloseScreen],
 * the event is marked handled and [onClose] runs. Other view models are left alone.
 */
@Composable
fun ViewModelCloseHandler(viewModel: Any, onClose: () -> Unit) {
    val source = viewModel as? EventSource ?: return
    val close by rememberUpdatedState(onClose)
    LaunchedEffect(source) {
        source.events.collect { event ->
            if (event == CloseScreen) {
                source.clearEvents()
                close()
            }
        }
    }
}
