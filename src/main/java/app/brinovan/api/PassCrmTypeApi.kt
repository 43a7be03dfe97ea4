/*
 * Holds one CRM type as a numeric id and an optional title.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassCrmTypeApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?
) {
    override fun toString() = "StuffPassesCRMTypeApi(id=$id, title=$title)"
}
