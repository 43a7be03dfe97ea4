package app.picker

/** What a picker is asked to do: pick a file of a type ([PickFile]) or take a picture into a Uri ([TakePicture]). */
sealed class PickerAction
