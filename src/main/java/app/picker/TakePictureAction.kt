/*
 * Picker action to take a picture, carrying the file uri.
 */
package app.picker

import android.net.Uri

data class TakePicture(

    /**
     * Uri файла
     */
    val uri: Uri

) : PickerAction()
