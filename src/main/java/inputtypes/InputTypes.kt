package inputtypes

import androidx.compose.ui.text.input.KeyboardType

/**
 * What a text field takes: the keyboard it opens, whether it stays on one line, and which
 * characters it keeps of what is typed or pasted.
 */
sealed class InputType(val keyboardType: KeyboardType, val singleLine: Boolean = true) {
    /** Keeps the characters of [text] that this type accepts. */
    open fun filter(text: String): String = text
}

/** Free text, several lines. */
object TextInput : InputType(KeyboardType.Text, singleLine = false)

/** Digits only. */
object NumberInput : InputType(KeyboardType.Number) {
    override fun filter(text: String): String = text.filter { it.isDigit() }
}

object EmailInput : InputType(KeyboardType.Email) {
    override fun filter(text: String): String = text.filter { !it.isWhitespace() }
}

/** Digits and a leading plus. */
object PhoneInput : InputType(KeyboardType.Phone) {
    override fun filter(text: String): String =
        text.filterIndexed { index, c -> c.isDigit() || (c == '+' && index == 0) }
}

/** A one-time code from an SMS: digits only. */
object SmsCodeInput : InputType(KeyboardType.NumberPassword) {
    override fun filter(text: String): String = text.filter { it.isDigit() }
}

/** A login: one line of text. */
object LoginInputType : InputType(KeyboardType.Text)

/** A password: one line, shown as dots. */
object PasswordInputType : InputType(KeyboardType.Password)

/** A sum of money: digits and one decimal point (a comma is taken as the point). */
object AmountInputType : InputType(KeyboardType.Decimal) {
    override fun filter(text: String): String {
        val kept = text.replace(',', '.').filter { it.isDigit() || it == '.' }
        val dot = kept.indexOf('.')
        return if (dot < 0) kept else kept.substring(0, dot + 1) + kept.substring(dot + 1).replace(".", "")
    }
}
