package screens

import androidx.compose.runtime.Composer
import app.ui.compose.composeWith

/** [ujin.ui.screens.priceText] for restart lambdas that hold the composer themselves. */
fun priceText(value: Float, composer: Composer, changed: Int) = composeWith(composer, changed) {
    ujin.ui.screens.priceText(value)
}
