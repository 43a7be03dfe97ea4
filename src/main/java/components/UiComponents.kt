package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import app.ui.compose.composeWith
import common.formatPrice
import ru.evdalio.uikit.theme.appPalette

/** Small UI parts for restart lambdas that hold the composer themselves. */
object UiComponents {
    /** An amount as a plain label, in rubles with two decimals ("1250.50 ₽"). */
    fun amountLabel(amount: Float, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Text(formatPrice(amount) + " ₽", color = appPalette().text.primary)
    }
}
