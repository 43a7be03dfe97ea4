/*
 * The inner layer of the upload response; file is nullable.
 */
package ru.evdalio.profile.data.entity.response.files

data class FilesUploadDataApi(
    val file: FileApi?,
)
