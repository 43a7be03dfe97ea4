package tags

/** A Russian vehicle registration number, as the masked field takes it (А000АА000). */
object TagFormatter {
    private const val LETTERS = "АВЕКМНОРСТУХ"
    private val plate = Regex("([$LETTERS])(\\d{3})([$LETTERS]{2})(\\d{2,3})")

    private fun normalize(text: String) = text.replace(" ", "").uppercase()

    /** A letter, three digits, two letters and a two- or three-digit region. */
    fun isValid(text: String): Boolean = plate.matches(normalize(text))

    /** A valid number as "А123ВС 77"; any other text as typed, upper-cased. */
    fun format(text: String): String {
        val m = plate.matchEntire(normalize(text)) ?: return text.trim().uppercase()
        val (l, d, ls, r) = m.destructured
        return "$l$d$ls $r"
    }
}
