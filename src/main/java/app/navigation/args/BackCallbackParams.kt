package app.navigation.args

import app.intercom.coroutines.ActionDispatchLambda
import app.navigation.DeferredCallbackHolder

internal class BackCallbackParams(
    onBackClick: ActionDispatchLambda,
) : DeferredCallbackHolder(3) {

    /**
     * Starts null on every instance; the constructor argument does not set it.
     */
    var onBackClick: (() -> Unit)? = null
}
