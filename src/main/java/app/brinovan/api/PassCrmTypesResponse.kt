/*
 * Wraps the CRM type list under the items key; the list may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassCrmTypesResponse(
    @SerializedName("items")
    val items: List<PassCrmTypeApi>?
) {
    override fun toString() = "StuffPassesCRMTypesResponse(items=$items)"
}
