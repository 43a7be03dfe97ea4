/*
 * Carries a payment page's title, URL and success callback, with an optional override of the base
 * onDispose. The toolbar and cancel fields are fixed defaults that no constructor argument can
 * change.
 */
package app.navigation.args

import toolbar.ToolbarStartType
import toolbar.NoAction
import toolbar.ToolbarActions
import uitext.UiText
import app.navigation.DeferredCallbackHolder

internal class PaymentParams(
    val title: UiText,
    val url: String,
    val onPaymentSuccess: (Any?) -> Unit,
    override val onDispose: (() -> Unit)? = null,
) : DeferredCallbackHolder(2) {

    val toolbarStartType: ToolbarStartType = NoAction

    val toolbarEndType: ToolbarActions? = null

    val showToolbar: Boolean = true

    val onPaymentCancel: (() -> Unit)? = null
}
