package ui.input.commands

import editable.EditableText
import androidx.compose.ui.text.AnnotatedString

/**
 * An [EditCommand] that sets the composing text and sets the cursor position.
 *
 * @param text The composing text. If a composition is in progress, it is replaced.
 *             Otherwise, the current selection is replaced.
 * @param newCursorPosition The new cursor position, relative to the cursor after the text
 *                          was set and clamped to the bounds of the buffer.
 */
internal class SetComposingTextCommand(
    text: String,
    private val newCursorPosition: Int
) : EditCommand {

    private val text = AnnotatedString(text)

    override fun applyTo(buffer: EditingBuffer) {
        val compositionStart = buffer.compositionStart
        if (compositionStart != -1) {
            buffer.replace(compositionStart, buffer.compositionEnd, text.text)
            // Empty text replaces the range but sets no composition span.
            if (text.text.isNotEmpty()) {
                buffer.setComposition(compositionStart, compositionStart + text.text.length)
            }
        } else {
            val start = buffer.selectionStart
            buffer.replace(start, buffer.selectionEnd, text.text)
            if (text.text.isNotEmpty()) {
                buffer.setComposition(start, start + text.text.length)
            }
        }

        // -1 while a range is selected
        val current = if (buffer.selectionStart == buffer.selectionEnd) buffer.selectionEnd else -1
        // A positive offset counts from the end of the new text and zero or less from its start.
        // Example: "abc" placed at 7 leaves current 10, so 1 gives 10, 0 gives 7 and -2 gives 5,
        // clamped to 0..length.
        val cursor = if (newCursorPosition > 0) {
            current + newCursorPosition - 1
        } else {
            current + newCursorPosition - text.text.length
        }.coerceIn(0, (buffer.content as EditableText).length())

        buffer.setSelection(cursor, cursor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SetComposingTextCommand) return false

        // Only the plain string and the cursor offset count. hashCode uses the same two fields,
        // keeping equal commands hash-equal.
        if (text.text != other.text.text) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "SetComposingTextCommand(text='${text.text}', newCursorPosition=$newCursorPosition)"
    }
}
