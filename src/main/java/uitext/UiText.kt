package uitext

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/** A text for the screen: given as it is, or as a string resource resolved on the screen. */
sealed interface UiText

/** A text given as it is. */
data class PlainText(val text: String) : UiText

/** A string resource, formatted with [args] when resolved. */
data class ResourceId(@StringRes val resId: Int, val args: List<Any> = emptyList()) : UiText

/** A plural resource for [quantity], formatted with [args] when resolved. */
data class PluralText(@PluralsRes val resId: Int, val quantity: Int, val args: List<Any> = emptyList()) : UiText
