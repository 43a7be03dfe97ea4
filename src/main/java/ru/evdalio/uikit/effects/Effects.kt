package ru.evdalio.uikit.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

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
