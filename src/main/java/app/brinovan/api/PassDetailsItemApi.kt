/*
 * Describes one detail entry as a type string, a label and a nested PassDetailsContent value, all
 * nullable.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassDetailsItemApi(
    @SerializedName("type")
    val type: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("content")
    val content: PassDetailsContent?,
) {
    override fun toString() = "StuffPassesDetailsItemApi(type=$type, label=$label, content=$content)"
}
