/*
 * Runs one contact search through the view model and writes the loading flag, the mapped results
 * and the error into its state, in that order.
 */
package app.contacts

import app.contacts.createnew.ContactRef
import app.contacts.mapping.ContactModelMapper
import app.contacts.mapping.ContactTypeIconMapper
import ru.evdalio.chats.features.createNew.viewModel.CreateNewViewModel

/**
 * Coroutine load contacts.
 */
suspend fun loadContacts(
    viewModel: CreateNewViewModel,
    query: String
) {
    // Sets isLoading before the suspending search so the state shows loading while it runs.
    viewModel.state.value = viewModel.state.value.copy(isLoading = true)
    val data = viewModel.searchContacts(query)
    viewModel.state.value = viewModel.state.value.copy(
        isLoading = false,
        isLoaded = true,
        contacts = data
            .map { ContactModelMapper.toResidentContact(it) }
            .map {
                // A null subtitle becomes an empty type title, and every row starts with
                // inProgress false.
                ContactRef(
                    id = it.id,
                    title = it.name,
                    typeTitle = it.subtitle.orEmpty(),
                    phone = it.phone,
                    typeIcon = ContactTypeIconMapper.map(it.type),
                    inProgress = false
                )
            }
    )
    // Copies the view model's current error in a separate state update, after the contact list is
    // set.
    viewModel.state.value = viewModel.state.value.copy(errorMessage = viewModel.currentError())
}
