package ui.input.commands

import editable.EditableText

/**
 * A text field's text while the keyboard edits it: the text, the selection and the composing
 * (underlined) range; -1 marks no composition.
 */
class EditingBuffer(text: String, selectionStart: Int = text.length, selectionEnd: Int = selectionStart) {
    val content: Any = EditableText(text)

    var selectionStart: Int = selectionStart
        private set
    var selectionEnd: Int = selectionEnd
        private set
    var compositionStart: Int = -1
        private set
    var compositionEnd: Int = -1
        private set

    val text: String get() = (content as EditableText).toString()

    /** Puts text in place of start..end; the cursor goes after it and the composition ends. */
    fun replace(start: Int, end: Int, text: String) {
        val min = minOf(start, end)
        (content as EditableText).replace(min, maxOf(start, end), text)
        selectionStart = min + text.length
        selectionEnd = selectionStart
        compositionStart = -1
        compositionEnd = -1
    }

    fun setSelection(start: Int, end: Int) {
        selectionStart = start
        selectionEnd = end
    }

    fun setComposition(start: Int, end: Int) {
        compositionStart = start
        compositionEnd = end
    }
}
