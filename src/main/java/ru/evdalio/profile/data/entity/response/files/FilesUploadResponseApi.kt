/*
 * The outer layer of the upload response: data, then file, both nullable.
 */
package ru.evdalio.profile.data.entity.response.files

data class FilesUploadResponseApi(
    val data: FilesUploadDataApi?,
)
