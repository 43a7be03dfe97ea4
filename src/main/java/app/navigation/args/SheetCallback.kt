/*
 * Builds lambdas that sheets hand to Compose and option lists: a DisposableEffect body, a payment
 * result handler and an option click forwarder to sheet.onOptionClick.
 */
package app.navigation.args

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.navigation.DeferredCallbackHolder
import app.options.SheetOption

internal object SheetCallback {
    /**
     * The safe call means a holder whose onDispose is null disposes without doing anything.
     */
    fun disposeEffect(sheet: DeferredCallbackHolder): DisposableEffectScope.() -> DisposableEffectResult =
        { onDispose { sheet.onDispose?.invoke() } }

    fun paymentResult(sheet: CommissionPaymentSheet): (Boolean) -> Unit = { }

    fun optionClick(sheet: OptionsSheet): (SheetOption) -> Unit = { sheet.onOptionClick(it) }
}
