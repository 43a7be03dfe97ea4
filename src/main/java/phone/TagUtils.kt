package phone

/** A Russian mobile number, typed with or without +7 / 8 and separators. */
object TagUtils {
    private fun digits(text: String): String {
        val d = text.filter { it.isDigit() }
        return if (d.length == 11 && (d[0] == '7' || d[0] == '8')) d.substring(1) else d
    }

    /** Ten digits after the country code, the first a 9. */
    fun isValid(text: String): Boolean = digits(text).let { it.length == 10 && it[0] == '9' }

    /** A valid number as "+7 (912) 345-67-89"; any other text as given. */
    fun format(text: String): String {
        if (!isValid(text)) return text
        val d = digits(text)
        return "+7 (${d.substring(0, 3)}) ${d.substring(3, 6)}-${d.substring(6, 8)}-${d.substring(8)}"
    }
}
