/*
 * Puts the signed-in user's vehicle on the first parking place in the store and opens the parking
 * route. It checks the place and the vehicle, then taps through to the access-type screen. A
 * pantry is then seeded and its route opened by id.
 */
package parking

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.BackendStore

/** The parking routes (the user's place with the vehicle on it, then the access type) and the pantry route's card. */
@RunWith(RobolectricTestRunner::class)
class ParkingScreenContentScreensTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun showsTheParkedVehicleAndThePantry() {
        val session = app.signIn()
        val store = app.backend.store
        // The place is the first one already in the store, and the vehicle is linked to it below.
        val place = store.parking.first()
        // The vehicle refers to place.id and to the user. The place is pointed back at the vehicle
        // on the next line, so each side refers to the other.
        val car = BackendStore.Vehicle(store.newId(), session.userId, "В456ОР116", "Kia", "Rio", "", "", "", place.id, 0)
        store.vehicles += car
        place.vehicleId = car.id
        app.open("ProfileParkingMain")
        app.awaitText(place.title)
        // The vehicle's make and model are shown joined by a space.
        app.awaitText("Kia Rio")
        app.tap("Предоставить доступ")
        app.awaitText("Автомобиль другого жителя")

        val pantry = BackendStore.Pantry(store.newId(), "Кладовая 14", "pantry", session.userId, mutableListOf())
        store.pantries += pantry
        // The pantry route takes the pantry's id as its argument.
        app.open("ProfilePantryMain", pantry.id)
        app.awaitText("Кладовая 14")
    }
}
