package ru.evdalio.profile.data.entity.response.pantry

/** A pantry (storage room) of the user's; residents are the users with access to it. */
data class PantryInfoApi(
    val id: Long,
    val name: String,
    val type: String,
    val ownerId: Long,
    val residents: List<Long>,
)
