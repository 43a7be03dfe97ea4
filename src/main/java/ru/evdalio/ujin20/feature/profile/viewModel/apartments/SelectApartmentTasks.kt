/*
 * Extension tasks of ProfileSelectApartmentViewModel that load the user's properties and make the
 * picked one active. Each sets isLoading around its network call and turns failures into
 * dispatcher events.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import apartmentstate.ApartmentKey
import ru.evdalio.network.entity.NetworkApiResult
import uitext.PlainText

/**
 * A Failure shows the server's text as a message and an ExceptionError is posted. A Success
 * reports nothing.
 */
private fun ProfileSelectApartmentViewModel.report(result: NetworkApiResult<*>) {
    if (result is NetworkApiResult.Failure) eventDispatcher.showMessage(PlainText(result.serverErrorMessage))
    if (result is NetworkApiResult.ExceptionError) eventDispatcher.postError(result.exception)
}

/** Loads the user's properties into the groups; [isCreateFile] does not change the list. */
internal suspend fun ProfileSelectApartmentViewModel.loadApartmentsTask(isCreateFile: Boolean, hasApartments: Boolean) {
    uiState.value = uiState.value.copy(isLoading = true)
    // On success this task does not reset isLoading itself; only the failure branch clears it
    // here.
    when (val result = profileInteractor.loadApartments()) {
        is NetworkApiResult.Success -> ProfileSelectApartmentViewModel.refreshApartments(this, result.data, hasApartments)
        else -> {
            uiState.value = uiState.value.copy(isLoading = false)
            report(result)
        }
    }
}

/** Makes the selected property the active one on the server, then closes the chooser. */
internal suspend fun ProfileSelectApartmentViewModel.submitSelectionTask() {
    // Does nothing, not even set the loader, when the selected item's metadata is not an
    // ApartmentKey.
    val key = uiState.value.selectedItem.metadata as? ApartmentKey ?: return
    uiState.value = uiState.value.copy(isLoading = true)
    val result = profileInteractor.selectApartment(key.aLc, key.aptId)
    uiState.value = uiState.value.copy(isLoading = false)
    // The chooser closes only on success; a failure keeps it open and reports the result.
    if (result is NetworkApiResult.Success) closeScreen() else report(result)
}
