/*
 * Wraps a single onClosed callback in a DeferredCallbackHolder built with 3.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class ClosedSheet(
    val onClosed: () -> Unit,
) : DeferredCallbackHolder(3)
