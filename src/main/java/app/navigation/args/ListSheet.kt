/*
 * Holds an untyped item list and a callback given the clicked value.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class ListSheet(
    val items: List<*>,
    val onItemClick: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
