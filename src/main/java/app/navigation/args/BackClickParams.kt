package app.navigation.args

import app.intercom.coroutines.ActionDispatchLambda
import app.navigation.DeferredCallbackHolder

/**
 * onBackClick below starts null; it runs only after a caller assigns it.
 */
internal class BackClickParams(
    onBackClick: ActionDispatchLambda,
) : DeferredCallbackHolder(3) {

    var onBackClick: (() -> Unit)? = null
}
