package editable

/**
 * The characters of an EditingBuffer, changed in place.
 */
class EditableText(text: String) {
    private val builder = StringBuilder(text)

    fun length(): Int = builder.length

    fun replace(start: Int, end: Int, text: String) {
        builder.replace(start, end, text)
    }

    override fun toString(): String = builder.toString()
}
