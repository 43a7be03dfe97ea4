package ru.evdalio.uikit.effects

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import events.EventSource

/**
 * Ties [viewModel] to the lifecycle of the screen that shows it: a view model that observes
 * lifecycles (a DefaultLifecycleObserver or LifecycleEventObserver) gets the screen's events for
 * as long as the screen is composed. Other view models are left alone.
 */
@Composable
fun ViewModelLifecycleEffect(viewModel: Any) {
    val observer = viewModel as? LifecycleObserver ?: return
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, observer) {
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}

/**
 * Shows the errors that [viewModel] posts to its screen. A view model that is an [EventSource]
 * posts an error as the Exception itself on its events flow; each one is shown as a toast with
 * its message and then marked handled, so it is not shown again when the screen comes back.
 * Other events (messages, the view model's own event objects) are left to their handlers.
 */
@Composable
fun ViewModelErrorEffect(viewModel: Any) {
    val source = viewModel as? EventSource ?: return
    val context = LocalContext.current
    LaunchedEffect(source) {
        source.events.collect { event ->
            if (event is Throwable) {
                Toast.makeText(context, event.localizedMessage ?: event.toString(), Toast.LENGTH_LONG).show()
                source.clearEvents()
            }
        }
    }
}
