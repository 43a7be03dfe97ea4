package app.navigation.args

import app.intercom.coroutines.ActionDispatchLambda
import app.navigation.DeferredCallbackHolder

internal class BackCallbackParams(
    onBackClick: ActionDispatchLambda,
) : DeferredCallbackHolder(3) {

    /** What back does: the constructor's onBackClick, until something assigns another. */
    var onBackClick: (() -> Unit)? = onBackClick
}
