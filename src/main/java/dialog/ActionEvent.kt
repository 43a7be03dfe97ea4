package dialog

/** An action a dialog reports to its host (every one of them closes the dialog's screen). */
interface ActionEvent
