/*
 * Paging counters read from a paged response, with each snake_case key such as current_page mapped
 * through SerializedName and every numeric field held as Long.
 */
package ru.evdalio.network.entity.response

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("current_page")
    val currentPage: Long,
    @SerializedName("from")
    val from: Long,
    @SerializedName("last_page")
    val lastPage: Long,
    @SerializedName("path")
    val path: String,
    @SerializedName("per_page")
    val perPage: Long,
    @SerializedName("to")
    val to: Long,
    @SerializedName("total")
    val total: Long
)
