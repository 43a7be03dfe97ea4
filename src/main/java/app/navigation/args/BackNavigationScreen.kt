package app.navigation.args

import app.navigation.core.Screen

/**
 * Rendering uses only objectId, through ProfileObjectContent.
 */
class BackNavigationScreen(
    val objectId: Long,
    onBackClick: () -> Unit
) : Screen(3) {
    /** What back does: the constructor's onBackClick, until something assigns another. */
    var backClickHandler: (() -> Unit)? = onBackClick
}
