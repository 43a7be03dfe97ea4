package stuffpasses

/** A phone-book entry offered for a pass: one contact's name with one of its numbers. */
data class PhoneContact(val id: Long, val fullName: String, val phoneNumber: String)
