package app.estate

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.EstateRoutes

/** The developer's showcase: a complex browsed, a flat kept among the favourites, its sales office called and the flat reserved. */
@RunWith(RobolectricTestRunner::class)
class EstateRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun browsesAComplexKeepsAFlatCallsAndReservesIt() {
        val s = app.signIn()
        val d = EstateRoutes.data(app.backend.store)
        // park is kept because its id ties the flat and the expected reservation to this complex.
        val park = d.addComplex("Park Towers", "Kazan, Lenina 1", "Three towers by the park", "2027", 60, "+70000000001")
        d.addComplex("River", "Kazan, Naberezhnaya 5", "By the river", "2026", 90, "+70000000002")
        val flat = d.addObject(park.id, "Flat 12", 2, 54.5, 9_000_000.0, 7)

        app.open("preMain")
        // River shows only once the list has loaded, so Park Towers can be tapped right after.
        app.awaitText("River")
        app.tap("Park Towers")
        app.awaitText("Three towers by the park")
        app.tap("Квартиры")
        app.tap("Flat 12")
        app.tap("В избранное")
        app.awaitText("Убрать из избранного")
        app.tap("Позвонить")
        // Each call is stored as a pair of user id and object id; exactly one call, for this flat,
        // is required.
        app.await { d.calls == listOf(s.userId to flat.id) }
        app.tap("Забронировать")
        // The reservation form's text fields are found by index: the first takes the name and the
        // second the phone.
        app.compose.onAllNodes(hasSetTextAction())[0].performTextInput("Anna")
        app.compose.onAllNodes(hasSetTextAction())[1].performTextInput("+79990000000")
        app.tap("Отправить заявку")
        app.awaitText("Заявка отправлена")
        // Exactly one request must exist, and its kind, complex, object and name must match the
        // form.
        assertEquals(listOf("reserve", park.id, flat.id, "Anna"), d.requests.single().let { listOf(it.kind, it.complexId, it.objectId, it.name) })

        app.open("favoritesEstateObjects")
        app.awaitText("Flat 12")
    }
}
