/*
 * Supplies the base holder's onDispose through the constructor, together with an item-click
 * callback that takes any value.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class DisposableParams(
    override val onDispose: () -> Unit,
    val onItemClick: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
