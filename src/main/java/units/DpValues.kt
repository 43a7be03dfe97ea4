package units

import androidx.compose.ui.unit.Dp

/**
 * Dp's equality and text for code that holds a Dp as its raw Float.
 */
object DpValues {
    @JvmStatic
    fun areEqual(a: Float, b: Float): Boolean = Dp(a) == Dp(b)

    @JvmStatic
    fun format(value: Float): String = Dp(value).toString()
}
