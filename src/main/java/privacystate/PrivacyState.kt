package privacystate

/** The privacy screen: whether its setting is loading, and whether the user shares their contacts. */
data class PrivacyState(val isLoading: Boolean, val showContacts: Boolean)
