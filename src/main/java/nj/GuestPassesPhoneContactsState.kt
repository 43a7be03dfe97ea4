package nj

import stuffpasses.PhoneContact

/** The phone-book screen of the guest-pass wizard; [items] is [all] narrowed by [query]. */
data class GuestPassesPhoneContactsState(
    val isLoading: Boolean = false,
    val all: List<PhoneContact> = emptyList(),
    val items: List<PhoneContact> = emptyList(),
    val query: String = "",
    val noPermission: Boolean = false,
    val selected: PhoneContact? = null,
)
