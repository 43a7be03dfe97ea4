/*
 * Gson model of one image record; its snake_case JSON keys map onto camelCase properties through
 * SerializedName.
 */
package ru.evdalio.network.entity.response

import com.google.gson.annotations.SerializedName

data class Image(
    val id: Long,
    val name: String,
    @SerializedName("mime_type")
    val mimeType: String,
    val bytes: Long,
    val meta: ImageMeta?,
    val url: String,
    @SerializedName("updated_at")
    val updatedAt: String
)
