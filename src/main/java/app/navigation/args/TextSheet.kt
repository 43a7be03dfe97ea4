/*
 * Wraps a single text string as a sheet argument.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class TextSheet(
    val text: String,
) : DeferredCallbackHolder(3)
