/*
 * Checks that UserViewModel, taken from MainActivity's own view-model factory, reflects the
 * signed-in user's active property as the test backend reports it. The test fills the backend's
 * user record first, then publishes the session into the app's singleton component, and only then
 * builds the activity, so the view model's first loads see both. It waits on the main looper for
 * the selection and the avatar before it reads the other flows.
 */
package ru.evdalio.ujin20.feature.main.viewModel

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import auth.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.BackendStore.Property
import stubs.backend.BackendStore.PropertyGroup

/** The user widget (UserViewModel from MainActivity's factory) shows the active property of the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = backend.stop()

    @Test
    fun widgetFollowsTheActivePropertyAndItsVerification() {
        val s = backend.openSession("resident")
        val user = backend.store.user(s.userId)
        user.avatarUrl = "https://127.0.0.1/a.png"
        user.propertyGroups += PropertyGroup("Park", "", listOf(
            Property(1, "Park 1, 12", "12", "LS12", "Flat", "verified", "lc1", "a1"),
            Property(3, "Park 2, 5", "5", "LS5", "Flat", "waiting_verification_owner", "lc2", "a5"),
        ))
        // The active pair lc2/a5 matches the second property (id 3), not the first listed one, so
        // the widget is expected to select id 3.
        user.activeProperty = mapOf("lc" to "lc2", "apartmentId" to "a5")
        // Set before the activity is built, so the view models its factory makes start with this
        // session.
        ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[UserViewModel::class.java]

        // Both conditions must hold, selected id 3 and a non-null avatar, before any assertion
        // reads the flows.
        awaitMain { vm.selectedIdFlow.value == 3L && vm.apartmentStateFlow.value.avatarUrl != null }
        assertEquals("Park 2, 5", vm.addressFlow.value)
        // Both properties of the single group are listed, whichever one is active.
        assertEquals(2, vm.itemsFlow.value.size)
        // The active property's status is waiting_verification_owner, and the disabled state
        // follows that property rather than the verified one.
        assertEquals(false, vm.enabledFlow.value)
        assertEquals("Park 2, 5", vm.apartmentStateFlow.value.apartmentAddress)
        assertEquals("https://127.0.0.1/a.png", vm.apartmentStateFlow.value.avatarUrl)
    }
}
