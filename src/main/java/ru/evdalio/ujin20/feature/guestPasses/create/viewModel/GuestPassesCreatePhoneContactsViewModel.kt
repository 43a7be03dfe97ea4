package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import nj.GuestPassesPhoneContactsState
import stuffpasses.PhoneContact

/** The guest-pass wizard's phone book: pick the guest from the phone's contacts. */
class GuestPassesCreatePhoneContactsViewModel(val resolver: ContentResolver) : ViewModel() {
    val uiState = MutableStateFlow(GuestPassesPhoneContactsState())

    /** Narrows the list to the contacts whose name or number holds [query] (digits only for numbers). */
    fun search(query: String) {
        val digits = query.filter(Char::isDigit)
        val items = uiState.value.all.filter {
            it.fullName.contains(query, ignoreCase = true) ||
                digits.isNotEmpty() && it.phoneNumber.filter(Char::isDigit).contains(digits)
        }
        uiState.value = uiState.value.copy(query = query, items = items)
    }

    /** The guest chosen; the wizard's create screen takes its name and number. */
    fun select(contact: PhoneContact) {
        uiState.value = uiState.value.copy(selected = contact)
    }
}
