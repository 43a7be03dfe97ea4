package textfield

/** How a text input shows itself: plainly, or in the error style. */
sealed class TextInputState {
    data object Default : TextInputState()
    data object Error : TextInputState()
}
