/*
 * Wraps the PassItem entries under the items JSON key, which may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassItemsListResponse(
    /**
     * Список пропусков
     */
    @SerializedName("items")
    val items: List<PassItem>?
) {
    override fun toString() = "StuffPassesListResponse(items=$items)"
}
