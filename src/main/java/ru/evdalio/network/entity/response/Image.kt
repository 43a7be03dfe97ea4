package ru.evdalio.network.entity.response

import R6.b_2

/**
 * meta is nullable, and updatedAt stays a raw String that is never parsed here.
 */
data class Image(
    val id: Long,
    val name: String,
    @b_2("mime_type")
    val mimeType: String,
    val bytes: Long,
    val meta: ImageMeta?,
    val url: String,
    @b_2("updated_at")
    val updatedAt: String
)
