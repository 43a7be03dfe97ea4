/*
 * Wraps a single item-click callback that accepts any value, null included.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class ItemClickParams(
    val onItemClick: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
