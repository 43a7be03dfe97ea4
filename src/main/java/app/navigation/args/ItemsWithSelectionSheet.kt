/*
 * Pairs an untyped item list and click callback with an optional UniserviceReceiptDetail source
 * that may be null.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder
import app.uniservice.UniserviceReceiptDetail

internal class ItemsWithSelectionSheet(
    val items: List<*>,
    val source: UniserviceReceiptDetail?,
    val onItemClick: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
