package ru.evdalio.ujin20.feature.main

import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.IdlingResource
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import api.requests.ApiClient
import api.requests.ApiSettings
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.uikit.components.LOADER_TEST_TAG
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.BackendStore
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * The app started as a phone would (MainActivity from the manifest) against the backend stand-in
 * on 127.0.0.1, for the tests that open its routes: [signIn], then [open] a route, then [compose].
 */
class AppRule : TestRule {
    lateinit var backend: BackendServer
    val compose = createAndroidComposeRule<MainActivity>()
    private var launched = false

    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            freshUiDispatcher()
            forgetFileProviderRoots()
            forgetViewModelFactory()
            backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }
            compose.registerIdlingResource(httpCalls)
            try { compose.apply(base, description).evaluate() } finally { backend.stop() }
        }
    }

    /**
     * androidx's AndroidViewModelFactory keeps the first Application it is given for the whole JVM, while Robolectric gives each
     * test another: an AndroidViewModel the activity's factory makes would get an earlier test's (its cache, its started activities).
     */
    private fun forgetViewModelFactory() =
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)

    /** The app is busy while one of its backend calls is in flight: the test's actions and reads wait for it. */
    private val httpCalls = object : IdlingResource {
        override val isIdleNow get() = ApiClient.http.dispatcher.runningCallsCount() == 0
    }

    /**
     * Robolectric empties the main looper between tests, and with it a dispatch of Compose's app-wide UI dispatcher that was
     * still queued; the dispatcher, marked as scheduled, would then wait for it for good (paged lists stop showing). Each
     * test starts it afresh.
     */
    private fun freshUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
        (field("toRunOnFrame").get(dispatcher) as MutableCollection<*>).clear()
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { field(it).setBoolean(dispatcher, false) }
    }

    /** Signs [login] in, as the login flow leaves the app. */
    fun signIn(login: String = "resident", companyId: String = ""): BackendStore.Session =
        backend.openSession(login, companyId).also { s ->
            (compose.activity.application as MainApplication).singletonComponent.sessions.flow.value =
                UserSession(s.token, s.sessionId, s.userId, s.companyId)
        }

    /** Opens [route] as a view model's navigation event does, handing it [payload]. */
    fun open(route: String, payload: Any? = null) {
        // The launch flow routes on from the splash (and a pageless onboarding) by itself, to the start or the
        // pre-main screen: the first route opens over where it ends.
        // A server that switches the app off ends it on that route itself.
        if (!launched) await { compose.activity.appNavController.currentRoute in setOf("start", "preMain", route) }
        launched = true
        compose.runOnIdle { compose.activity.appNavController.navigate(route, payload) }
        awaitLoaded()
    }

    /** Waits until no kit loader is shown: while one is, its layer swallows taps. */
    private fun awaitLoaded() = await { compose.onAllNodesWithTag(LOADER_TEST_TAG, useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }

    /**
     * Waits until [done], running the main looper meanwhile (backend answers resume on it) with its clock moving a frame at a
     * time, as a phone's does (delays and frames come due); the time allows for a loaded machine.
     */
    fun await(done: () -> Boolean) = try {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); done() }
    } catch (e: ComposeTimeoutException) {
        val texts = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
        throw AssertionError("still waiting on route ${compose.activity.appNavController.currentRoute} (backend calls in flight: ${ApiClient.http.dispatcher.runningCallsCount()}), showing $texts", e)
    }

    /** Taps the first [text] once it is shown, enabled and loaded, scrolled into view first (the host's screen is small). */
    fun tap(text: String) {
        val target = hasText(text) and isEnabled()
        await { compose.onAllNodes(target).fetchSemanticsNodes().isNotEmpty() }
        awaitLoaded()
        val node = compose.onAllNodes(target)[0]
        if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
        node.performClick()
        compose.waitForIdle()
    }

    /** Waits until [text] is shown and the screen has stopped loading. */
    fun awaitText(text: String, substring: Boolean = false) {
        await { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        awaitLoaded()
    }
}

/**
 * androidx's FileProvider keeps each authority's roots for the whole JVM, while Robolectric gives each test other app
 * directories: a test that makes a content uri starts from none.
 */
fun forgetFileProviderRoots() =
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
