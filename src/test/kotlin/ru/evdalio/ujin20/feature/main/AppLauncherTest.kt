package ru.evdalio.ujin20.feature.main

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import api.requests.ApiSettings
import java.io.File
import launchinfo.LaunchInteractor
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.evdalio.ujin20.ActivityComponentImpl
import ru.evdalio.ujin20.MainApplication
import stubs.backend.BackendServer
import stubs.backend.BackendStore

/**
 * Starts the app as a phone would (MainActivity under MainApplication, from the manifest), with the
 * backend stand-in on 127.0.0.1 behind the app's base URL, and lets a person drive it through
 * system properties:
 * - app.route: a route to open after the start (a route of the route tables);
 * - app.type: text typed into the first text field on screen;
 * - app.tap: texts to tap, in order, separated by `|`.
 * It then prints the texts on screen and saves a screenshot to target/app-screen.png.
 * Run with no properties, it is the test that the app starts and shows its first screen after the
 * splash (the onboarding; tap `Пропустить` to go on to the start screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncherTest {

    // The backend stand-in (stubs/backend) starts first, and the app's base-URL setting points at it
    // before the rule starts the app. Its launch info offers the first-run onboarding's pages.
    private val backend = BackendServer.start().also {
        ApiSettings.baseUrl = it.url
        it.store.config += BackendStore.ConfigEntry(1, "northmiza", "onboarding", "cover.png, page1.png, page2.png", 0)
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun startsAndShowsTheFirstScreen() {
        val activity = compose.activity
        assertTrue(activity.application is MainApplication)
        assertTrue(activity.generatedComponent() is ActivityComponentImpl)
        assertTrue(activity.defaultViewModelProviderFactory is HiltViewModelFactory)
        // The Activity's view models come from the app's component, with their real dependencies.
        assertTrue(activity.appUpdateViewModel.value.repository is LaunchInteractor)
        // The root NavHost (ComposeScreens.AppNavHost) opens at the splash, whose launch flow goes on
        // to the first-run onboarding: its cover, to skip or start.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Пропустить").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Начать").assertExists()

        System.getProperty("app.route")?.takeIf { it.isNotEmpty() }?.let { route ->
            compose.runOnIdle { activity.appNavController.navigate(route) }
        }
        System.getProperty("app.type")?.takeIf { it.isNotEmpty() }?.let { text ->
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)
        }
        System.getProperty("app.tap")?.split('|')?.filter { it.isNotEmpty() }?.forEach { text ->
            compose.onNodeWithText(text, substring = false, useUnmergedTree = true).performClick()
            compose.waitForIdle()
        }
        compose.waitForIdle()

        val texts = textsOf(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("Texts on screen (${texts.size}):")
        texts.forEach { println("  $it") }
        val screenshot = screenshot()
        println("Screenshot: ${screenshot.path}")
        assertSame(activity, compose.activity)
    }

    private fun textsOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }.orEmpty() +
            node.children.flatMap { textsOf(it) }

    private fun screenshot(): File {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        compose.runOnIdle { view.draw(Canvas(bitmap)) }
        val file = File("target/app-screen.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
