/*
 * Carries a title, a ComposeScreens item type and a callback for the selected item.
 */
package app.navigation.args

import app.screens2.ComposeScreens
import app.navigation.DeferredCallbackHolder

internal class ItemTypeParams(
    val title: String,
    val itemType: ComposeScreens,
    val onItemSelected: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
