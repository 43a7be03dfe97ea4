package ru.evdalio.profile.data.entity.response.records

/** A timestamped payload that the app keeps on the server under its own id. */
data class RecordApi(
    val id: String,
    val timestamp: Long,
    val payload: String,
)
