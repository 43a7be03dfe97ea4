package app.pass

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.BackendStore

/** The user's pass credentials through the my-pass routes, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class MyPassRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun cardIsAddedListedAndDeleted() {
        app.signIn()
        app.open("myPassDetails")
        // The empty-list text confirms that the signed-in user starts with no passes, so the
        // single pass asserted later is the one this test adds.
        app.awaitText("Пропусков пока нет")
        app.tap("Способы доступа")
        app.tap("Карта")
        app.tap("Добавить карту")
        // Matching on both the set-text action and the label picks the input field itself, not a
        // plain text node that shows the same words.
        app.compose.onNode(hasSetTextAction() and hasText("Номер карты")).performTextInput("0042")
        app.tap("Готово")

        app.awaitText("Добавить карту")
        app.awaitText("0042")
        // The store records the card as type "card" with the digits exactly as typed, and the list
        // must hold that one pass only.
        assertEquals(listOf("card" to "0042"), app.backend.store.passes.map { it.type to it.value })
        app.tap("0042")
        app.awaitText("Удалить")
        // A refused delete is shown on the card, which stays open.
        val card = synchronized(app.backend.store) { app.backend.store.passes.removeAt(0) }
        app.tap("Удалить")
        // The backend's error message appears on screen unchanged.
        app.awaitText("pass not found")
        // Once the pass is restored, the second delete succeeds, the screen goes back to the list
        // with its add button, and the store ends empty.
        synchronized(app.backend.store) { app.backend.store.passes += card }
        app.tap("Удалить")
        app.awaitText("Добавить карту")
        assertEquals(emptyList<Any>(), app.backend.store.passes)
    }

    @Test
    fun accessPinIsCheckedThenReset() {
        val s = app.signIn()
        val id = app.backend.store.newId()
        // The PIN pass is put straight into the store with code "1234". The route then opens that
        // pass by its id.
        app.backend.store.passes += BackendStore.PassCredential(id, s.userId, "pin", "Front door", null, null, null, null, "1234", 1)
        app.open("myPassVelviLio", id)
        app.awaitText("Front door")
        // One node handle is used for both entries; performTextReplacement swaps out the wrong
        // "0000" instead of appending to it.
        val pin = app.compose.onNode(hasSetTextAction() and hasText("PIN-код"))
        pin.performTextInput("0000")
        app.tap("Проверить")
        app.awaitText("Неверный PIN-код")
        pin.performTextReplacement("1234")
        app.tap("Проверить")
        app.awaitText("PIN-код верный")

        app.tap("Сбросить PIN-код")
        app.tap("Сбросить PIN-код")
        app.awaitText("PIN-код сброшен")
        // A reset sets the stored code to null. single() also checks that no pass was added or
        // dropped along the way.
        assertEquals(null, app.backend.store.passes.single().code)
    }

    @Test
    fun faceFromTheCameraAndATypedCodeAreEnrolled() {
        app.signIn()
        app.open("myPassDetails")
        app.tap("Способы доступа")
        app.tap("Лицо")
        app.tap("Сделать фото")
        // Robolectric records the camera intent instead of launching it. It is pulled out here so
        // a result can be sent back against it.
        val camera = shadowOf(app.compose.activity).nextStartedActivityForResult.intent
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // This delivers a 4x4 bitmap in the "data" extra with RESULT_OK. It runs on the UI thread
        // because the result is dispatched to the activity.
        app.compose.runOnUiThread { shadowOf(app.compose.activity).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo)) }
        app.awaitText("Фото готово")
        app.tap("Готово")
        app.tap("Способы доступа")
        app.tap("QR-код")
        app.compose.onNode(hasSetTextAction() and hasText("Код")).performTextInput("Q-77")
        app.tap("Готово")
        // The second save reaches the store asynchronously, so the test waits for both passes
        // before reading them.
        app.await { app.backend.store.passes.size == 2 }
        val (face, code) = app.backend.store.passes
        // The QR-code choice is stored with type "universal", and the typed text becomes its
        // value.
        assertEquals(listOf("face", "universal", "Q-77"), listOf(face.type, code.type, code.value))
        // A non-empty image array shows that the photo's bytes were saved with the face pass.
        assertEquals(true, face.image!!.isNotEmpty())
    }
}
