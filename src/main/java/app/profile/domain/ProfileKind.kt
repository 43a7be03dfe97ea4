package app.profile.domain

/** How a property is joined: a residential building (BMS), a business centre, or a smart home. */
enum class ProfileKind { BMS, COMMERCE, SMART_HOME }
