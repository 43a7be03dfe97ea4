/*
 * Same shape as ListSheet: an untyped item list and an item click callback.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class SelectItemsSheet(
    val items: List<*>,
    val onItemClick: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
