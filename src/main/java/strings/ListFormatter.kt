package strings

/**
 * Joins the parts of a generated toString.
 */
object ListFormatter {
    @JvmStatic
    fun concat(a: String, b: String, c: String): String = a + b + c
}
