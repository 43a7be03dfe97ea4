/*
 * Data class with a QR string that overrides the inherited optional onDispose, which
 * SheetCallback.disposeEffect runs.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal data class QrPostRequestConfirmationSheet(
    val qrCode: String,
    override val onDispose: (() -> Unit)?,
) : DeferredCallbackHolder(3)
