/*
 * Carries whether a back button shows and the handler its click runs.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class BackSheet(
    val showBackButton: Boolean,
    val onBackClick: () -> Unit,
) : DeferredCallbackHolder(3)
