package app.screens2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** Named-curve lookup over BouncyCastle's tables: any case for the named tables, curve25519 only as spelled. */
class FindCurveByNameTest {
    @Test
    fun tablesInOrderAndCurve25519ByExactName() {
        val nist = ComposeScreens.findCurveByName("p-256")!!.parameters
        assertEquals(ComposeScreens.findCurveByName("SECP256R1")!!.parameters.n, nist.n)
        assertNotNull(ComposeScreens.findCurveByName("brainpoolP256r1"))
        assertNotNull(ComposeScreens.findCurveByName("curve25519"))
        assertNull(ComposeScreens.findCurveByName("Curve25519"))
        assertNull(ComposeScreens.findCurveByName("no-such-curve"))
    }
}
