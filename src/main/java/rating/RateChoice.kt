package rating

/** The user's answer to "rate the app". */
enum class RateChoice { Positive, Negative }
