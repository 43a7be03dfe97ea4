package ru.evdalio.profile.data.entity.response.documents

/** A registered upload of a document's scanned pages. */
data class UploadedFilesApi(
    val id: Long,
    val fileName: String,
    val mimeType: String?,
    val pageCount: Int,
    val folder: String,
    val checksum: String,
    val label: String,
    val pageNumbers: List<Int>,
)
