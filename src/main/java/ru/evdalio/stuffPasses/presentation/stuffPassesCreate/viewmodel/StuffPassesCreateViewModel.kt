package ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brinovan.StuffPassCreateBody
import app.brinovan.StuffPassesRepository
import app.guestpasses.readPhoneContacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.ActivityLauncher
import stuffpasses.PhoneContact

data class StuffPassesCreateState(
    val fullName: String = "",
    val phoneNumber: String = "",
    val actionTypeId: Long? = null,
    val buildingId: Long? = null,
    val startTime: String = "",
    val finishTime: String = "",
    val isValid: Boolean = false,
    val isLoading: Boolean = false,
    val createdId: Long? = null,
    val error: String? = null,
)

/** The staff-pass form: filled by hand or from a phone contact, then sent. */
class StuffPassesCreateViewModel(val repository: StuffPassesRepository) : ViewModel() {
    val uiState = MutableStateFlow(StuffPassesCreateState())

    /** The form can be sent once a name, a phone of at least 10 digits, an action, a building and both times are there. */
    fun validate() {
        val s = uiState.value
        val valid = s.fullName.isNotBlank() && s.phoneNumber.count(Char::isDigit) >= 10 && s.actionTypeId != null &&
            s.buildingId != null && s.startTime.isNotBlank() && s.finishTime.isNotBlank()
        uiState.value = s.copy(isValid = valid)
    }

    suspend fun create() {
        val s = uiState.value
        if (!s.isValid) return
        uiState.value = s.copy(isLoading = true, error = null)
        val answer = try {
            repository.api.createPass(StuffPassCreateBody(s.fullName, s.phoneNumber, s.actionTypeId!!, s.buildingId!!, s.startTime, s.finishTime))
        } catch (e: Exception) {
            uiState.value = uiState.value.copy(isLoading = false, error = e.message)
            return
        }
        uiState.value = uiState.value.copy(isLoading = false, createdId = answer.data?.id, error = answer.message.takeIf { answer.error != 0 })
    }
}

/** Loads the phone book for the staff-pass form. */
class PhoneContactsLoader(private val scope: CoroutineScope, private val resolver: ContentResolver) {
    val contacts = MutableStateFlow<List<PhoneContact>>(emptyList())

    fun reload() = scope.launch {
        contacts.value = withContext(Dispatchers.IO) { readPhoneContacts(resolver) }
    }
}

/** The staff-pass form's phone book; choosing a contact fills the form and goes back. */
class StuffPassesPhoneContactsViewModel(resolver: ContentResolver, val router: ActivityLauncher) : ViewModel() {
    val contactsLoader = PhoneContactsLoader(viewModelScope, resolver)
}
