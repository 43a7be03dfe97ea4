package app.navigation.args

import app.navigation.core.Screen

/**
 * Rendering uses only objectId, through ProfileObjectContent.
 */
class BackNavigationScreen(
    val objectId: Long,
    onBackClick: () -> Unit
) : Screen(3) {
    /**
     * Starts null and stays so until something assigns it after construction. Callers must handle
     * the null case.
     */
    var backClickHandler: (() -> Unit)? = null
}
