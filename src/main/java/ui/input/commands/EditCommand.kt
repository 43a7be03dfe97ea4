package ui.input.commands

/**
 * One change that the keyboard asks of a text field's EditingBuffer.
 */
interface EditCommand {
    fun applyTo(buffer: EditingBuffer)
}
