/*
 * Carries only the id returned for a created pass.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassCreateApi(
    @SerializedName("id")
    val id: Long
) {
    override fun toString() = "StuffPassesCreatePassApi(id=$id)"
}
