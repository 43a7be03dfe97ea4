/*
 * Reads phone numbers from the contacts provider and feeds them into the create-pass contacts
 * screen's state. The loader is switched on first and off again on both paths, and a missing
 * permission is marked in the state.
 */
package app.guestpasses

import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds.Phone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreatePhoneContactsViewModel
import stuffpasses.PhoneContact

/** Reads the phone book's numbers (one entry per number), sorted by name. */
fun readPhoneContacts(resolver: ContentResolver): List<PhoneContact> {
    val columns = arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER)
    // The provider sorts by display name. A null cursor gives an empty list, and use closes the
    // cursor.
    return resolver.query(Phone.CONTENT_URI, columns, null, null, "${Phone.DISPLAY_NAME} ASC")?.use { c ->
        buildList {
            while (c.moveToNext()) {
                // Rows with a null or blank number are skipped. The indices 0, 1 and 2 follow the
                // order of columns.
                val number = c.getString(2)?.takeIf { it.isNotBlank() } ?: continue
                add(PhoneContact(c.getLong(0), c.getString(1).orEmpty(), number))
            }
        }
    }.orEmpty()
}

/** Loads the phone book into the contacts screen; without the contacts permission it says so. */
suspend fun loadPhoneContacts(viewModel: GuestPassesCreatePhoneContactsViewModel) {
    val state = viewModel.uiState
    state.value = state.value.copy(isLoading = true)
    val contacts = try {
        // The query runs on the IO dispatcher. Without the contacts permission the provider throws
        // SecurityException, which ends the load with noPermission set and the list left
        // unchanged.
        withContext(Dispatchers.IO) { readPhoneContacts(viewModel.resolver) }
    } catch (e: SecurityException) {
        state.value = state.value.copy(isLoading = false, noPermission = true)
        return
    }
    state.value = state.value.copy(isLoading = false, noPermission = false, all = contacts)
    // Runs the view model's search again with the query already typed, after all has been
    // replaced.
    viewModel.search(state.value.query)
}
