/*
 * Tests LaunchViewModel and AppTermsViewModel on the AuthFixture's launch, user, profile and
 * metrics services, with an AppData that overrides nothing. Launch info comes from config entries
 * added to the server store, and onboarding progress from the onboarding_finished preference. Each
 * case builds a fresh view model after changing them and reads the route from the first navigation
 * event the action emits.
 */
package ru.evdalio.ujin20.feature.launch.viewModel

import appdata.AppData
import launchstate.AppTermsState
import auth.AuthFixture
import auth.nextOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.AdditionalAction
import navigation.NavigationEvent.Open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    /**
     * object : AppData {} compiles only because every AppData member has a default.
     */
    private fun viewModel() = LaunchViewModel(app.launch, app.user, app.profile, object : AppData {}, app.metrics)

    @Test
    fun openNextScreenMarksOnboardingDoneAndRoutesBySignIn() = runBlocking {
        val vm = viewModel()
        // Without a session, openNextScreen goes to start, and onboarding is still saved as
        // finished on that path.
        assertEquals(Open("start", null, null, AdditionalAction.None, false), nextOf(vm.navigationEvents) { vm.openNextScreen() })
        assertTrue(app.prefs.preferences.getBoolean("onboarding_finished", false))

        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        // isAuthorized is awaited so that openNextScreen sees the new session.
        vm.isAuthorized.first { it }
        // Once signed in, the next screen replaces the current one, with preMain as its second
        // argument.
        assertEquals(Open("topPreMainWidgets", "preMain", null, AdditionalAction.None, true), nextOf(vm.navigationEvents) { vm.openNextScreen() })
    }

    @Test
    fun initialRouteFollowsLaunchInfoAndOnboarding() = runBlocking {
        // First run: the onboarding, with the pages the server lists.
        app.server.store.config += stubs.backend.BackendStore.ConfigEntry(1, "northmiza", "onboarding", "a.png, b.png", 0)
        val vm = viewModel()
        // The config value lists the pages separated by a comma and a space, and they come back
        // split and trimmed.
        assertEquals("onboarding", (nextOf(vm.navigationEvents) { vm.loadInitialData() } as Open).route)
        assertEquals(listOf("a.png", "b.png"), vm.launchContentFlow.value.pages)

        // Onboarding done: straight on; switched off by the server: the disabled screen.
        app.prefs.preferences.edit().putBoolean("onboarding_finished", true).commit()
        // A new view model is built after each change so that it reads the preference and the
        // launch info afresh.
        val next = viewModel()
        assertEquals("start", (nextOf(next.navigationEvents) { next.loadInitialData() } as Open).route)
        app.server.store.config += stubs.backend.BackendStore.ConfigEntry(2, "northmiza", "disabled", "true", 0)
        val off = viewModel()
        // The disabled flag takes precedence even though onboarding is finished.
        assertEquals("disabledScreen", (nextOf(off.navigationEvents) { off.loadInitialData() } as Open).route)
    }

    @Test
    fun termsLinksComeFromTheLaunchInfo() = runBlocking {
        listOf("terms_url" to "https://t.example", "privacy_url" to "https://p.example")
            .forEachIndexed { i, (key, value) -> app.server.store.config += stubs.backend.BackendStore.ConfigEntry(i + 1L, "northmiza", key, value, 0) }
        // loadLaunchInfo fills the launch service first, so an AppTermsViewModel built afterwards
        // already holds both addresses in its state.
        app.launch.loadLaunchInfo()
        assertEquals(AppTermsState("https://t.example", "https://p.example"), AppTermsViewModel(app.launch).termsStateFlow.value)
    }
}
