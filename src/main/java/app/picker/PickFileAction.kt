/*
 * Picker action asking to pick a file of the given type.
 */
package app.picker

import app.files.FileType

data class PickFile(

    /**
     * Тип файла
     */
    val type: FileType

) : PickerAction()
