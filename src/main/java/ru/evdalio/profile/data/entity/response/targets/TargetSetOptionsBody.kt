package ru.evdalio.profile.data.entity.response.targets

/** The options chosen for one target; they replace those saved before. */
data class TargetSetOptionsBody(
    val targetId: String,
    val options: Map<String, String>,
)
