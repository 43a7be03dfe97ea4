/*
 * Carries enabled and visible flags with an item-click callback that takes any value.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class ToggleParams(
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val onItemClick: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
