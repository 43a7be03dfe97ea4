/*
 * An uploaded file's metadata: id, name, type, size and url.
 */
package ru.evdalio.profile.data.entity.response.files

data class FileApi(
    val id: Long,
    val name: String,
    val type: String,
    val size: Long,
    val url: String,
)
