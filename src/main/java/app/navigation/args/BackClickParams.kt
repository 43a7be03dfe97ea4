package app.navigation.args

import app.intercom.coroutines.ActionDispatchLambda
import app.navigation.DeferredCallbackHolder

/**
 * onBackClick below starts as the constructor's; a caller may assign another.
 */
internal class BackClickParams(
    onBackClick: ActionDispatchLambda,
) : DeferredCallbackHolder(3) {

    var onBackClick: (() -> Unit)? = onBackClick
}
