package app.navigation

import app.navigation.core.Screen

/**
 * A screen or sheet that may hold a callback to run when it is dismissed ([onDispose], run by
 * SheetCallback.disposeEffect). The view models hand it to the navigator's sheet operation.
 */
abstract class DeferredCallbackHolder(kind: Int) : Screen(kind) {

    open val onDispose: (() -> Unit)? = null
}
