/*
 * Carries an untyped item list together with a click callback for its items.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class ItemsParams(
    val items: List<Any?>,
    val onItemClick: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
