package app.brinovan.api

import R6.b_2

/**
 * All three fields are nullable, including the nested content object.
 */
data class PassDetailsItemApi(
    @b_2("type")
    val type: String?,
    @b_2("label")
    val label: String?,
    @b_2("content")
    val content: PassDetailsContent?,
) {
    override fun toString() = "StuffPassesDetailsItemApi(type=$type, label=$label, content=$content)"
}
