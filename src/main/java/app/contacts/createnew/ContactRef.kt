package app.contacts.createnew

/** A contact row of the create-chat screen; [inProgress] while its change is being sent. */
data class ContactRef(
    val id: Int,
    val title: String,
    val typeTitle: String,
    val phone: String?,
    val typeIcon: Int,
    val inProgress: Boolean,
    val isChecked: Boolean = false,
)
