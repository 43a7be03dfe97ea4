package ui.input.commands

import org.junit.Assert.assertEquals
import org.junit.Test

class SetComposingTextCommandTest {

    private fun EditingBuffer.state() = listOf(text, selectionStart, selectionEnd, compositionStart, compositionEnd)

    @Test
    fun composingTextReplacesTheSelectionThenTheComposition() {
        val buffer = EditingBuffer("hello world", 5)
        SetComposingTextCommand(" big", 1).applyTo(buffer)
        assertEquals(listOf("hello big world", 9, 9, 5, 9), buffer.state())

        // The composition is replaced; 0 puts the cursor before the new text.
        SetComposingTextCommand(" huge", 0).applyTo(buffer)
        assertEquals(listOf("hello huge world", 5, 5, 5, 10), buffer.state())

        // Empty text removes the composition's text and leaves no composition.
        SetComposingTextCommand("", 1).applyTo(buffer)
        assertEquals(listOf("hello world", 5, 5, -1, -1), buffer.state())
    }
}
