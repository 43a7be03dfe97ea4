package ru.evdalio.chats.chatlibsdk.domain.model.fileModel

/** A file stored on the chat backend, ready to be attached to a message by [id]. */
data class UploadedFileModel(val id: Int, val name: String, val mimeType: String, val size: Long, val url: String)
