/*
 * Checks that PrivacyViewModel picks up a setting stored on the server. After sign-in, the user's
 * showContacts is set to true, and loadPrivacy must leave the state loaded with that value.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.privacy

import app.privacy.loadPrivacy
import auth.AuthFixture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privacystate.PrivacyState

@RunWith(RobolectricTestRunner::class)
class PrivacyViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun loadsTheUsersPrivacySetting() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        app.server.store.users.first { it.login == "anna" }.settings["showContacts"] = true
        val vm = PrivacyViewModel(app.user, app.profile)
        // The state is read right after loadPrivacy, with no polling.
        loadPrivacy(vm)
        assertEquals(PrivacyState(isLoading = false, showContacts = true), vm.privacy.value)
    }
}
