package app.navigation.args

import screen.ScreenType
import app.intercom.coroutines.ActionDispatchLambda
import app.navigation.DeferredCallbackHolder

/**
 * isEnabled and screenType are fixed at construction; only onBackClick can change later.
 */
internal class ScreenTypeParams(
    val isEnabled: Boolean,
    val screenType: ScreenType,
    onBackClick: ActionDispatchLambda,
) : DeferredCallbackHolder(3) {

    /** What back does: the constructor's onBackClick, until something assigns another. */
    var onBackClick: (() -> Unit)? = onBackClick
}
