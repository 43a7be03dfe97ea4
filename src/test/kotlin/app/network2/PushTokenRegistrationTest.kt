/*
 * Registers push tokens through RemoteDataSource with an empty session, so registration needs no
 * sign-in. AuthFixture supplies the server. A second token for the same phone replaces the first,
 * and a blank token is refused with 400.
 */
package app.network2

import auth.AuthFixture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrationTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun registersThePhonesTokenAndRefusesABlankOne() = runBlocking {
        val api = RemoteDataSource(UserSession("", "", 0, ""))
        assertEquals(0, PushTokenRegistration(api, "+70000000001", "tok-1")().error)
        assertEquals("tok-1", f.server.store.devices.single { it.phone == "+70000000001" }.pushToken)
        PushTokenRegistration(api, "+70000000001", "tok-2")()
        // Only one device entry remains for the phone, now holding the newer token.
        assertEquals(listOf("tok-2"), f.server.store.devices.filter { it.phone == "+70000000001" }.map { it.pushToken })
        assertEquals(400, PushTokenRegistration(api, "+70000000001", "")().error)
    }
}
