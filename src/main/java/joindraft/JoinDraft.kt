package joindraft

import app.profile.domain.ProfileKind

/** The choices made so far while joining a property, shared by the join screens. */
data class JoinDraft(
    val kind: ProfileKind? = null,
    val cityId: Long = -1,
    val complexId: Long = -1,
    val buildingId: Long = -1,
    val objectId: Long = -1,
)
