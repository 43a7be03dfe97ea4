/*
 * Bundles an untyped color list, the selected index and a callback taking any value.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class ColorsSheet(
    val colors: List<*>,
    val selectedIndex: Int,
    val onSelect: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
