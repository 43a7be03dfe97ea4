package ru.evdalio.profile.data.entity.response.documents

/** A user's document: a stored file with a name and a purpose. */
data class DocumentApi(
    val id: Long,
    val userId: Long,
    val name: String,
    val fileId: String,
    val purpose: String,
    val createdAt: Long,
)
