/*
 * Pagination links for a paged response; first and last are strings, while prev and next are typed
 * Any and may be null.
 */
package ru.evdalio.network.entity.response

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("first")
    val first: String,
    @SerializedName("last")
    val last: String,
    @SerializedName("prev")
    val prev: Any?,
    @SerializedName("next")
    val next: Any?
)
