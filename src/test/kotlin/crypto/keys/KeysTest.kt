/*
 * Checks that X509PublicKey and Pkcs8PrivateKey, given only the raw 32-byte Ed25519 key, reproduce
 * byte for byte the encodings the JDK makes for the same key pair. It also checks how they behave
 * under equality and hashing. A second test checks that ByteArrayKey matches HashMap entries by
 * the array's content together with its kind.
 */
package crypto.keys

import algorithms.AlgorithmNames
import app.keys.ByteArrayKey
import keyparams.PrivateKeyParams
import keyparams.PublicKeyParams
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.X509EncodedKeySpec

class KeysTest {

    @Test
    fun ed25519KeysEncodeAsTheJdkDoes() {
        // The key pair generated by the JDK is the reference, and its encoded forms are what the
        // wrappers must match.
        val pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
        val jdkPublic = pair.public.encoded
        val jdkPrivate = pair.private.encoded

        val public = X509PublicKey().apply {
            // The last 32 bytes of the JDK's X.509 encoding are the raw public key. X509PublicKey
            // has to rebuild everything in front of them.
            keyInfo = PublicKeyParams(AlgorithmNames.ED25519, jdkPublic.copyOfRange(jdkPublic.size - 32, jdkPublic.size))
        }
        assertEquals("Ed25519", public.algorithm)
        assertArrayEquals(jdkPublic, public.encoded)
        // KeyFactory parsing the result without throwing shows the JDK accepts the rebuilt
        // encoding.
        KeyFactory.getInstance("Ed25519").generatePublic(X509EncodedKeySpec(public.encoded))

        val private = Pkcs8PrivateKey().apply {
            // The last 32 bytes of the JDK's PKCS#8 encoding are taken as the raw private key, and
            // the wrapper has to rebuild the rest.
            keyInfo = PrivateKeyParams(AlgorithmNames.ED25519, jdkPrivate.copyOfRange(jdkPrivate.size - 32, jdkPrivate.size))
        }
        assertEquals("PKCS#8", private.format)
        assertArrayEquals(jdkPrivate, private.encoded)

        // Equality rests on the algorithm and the key's bytes; an unknown algorithm encodes to null.
        val copy = X509PublicKey().apply { keyInfo = PublicKeyParams(AlgorithmNames.ED25519, public.keyInfo.keyData.clone()) }
        // The copy holds a cloned array, so equality and the hash code have to come from the
        // contents, not from array identity.
        assertEquals(public, copy)
        assertEquals(public.hashCode(), copy.hashCode())
        val other = X509PublicKey().apply { keyInfo = PublicKeyParams(AlgorithmNames.X25519, public.keyInfo.keyData) }
        assertNotEquals(public, other)
        assertNull(X509PublicKey().apply { keyInfo = PublicKeyParams(7, byteArrayOf(1)) }.encoded)
    }

    @Test
    fun byteArrayKeysFindEntriesByContentAndKind() {
        val map = hashMapOf(ByteArrayKey(byteArrayOf(1, 2, 3), 1) to "first")
        assertEquals("first", map[ByteArrayKey(byteArrayOf(1, 2, 3), 1)])
        // The same bytes under kind 2 miss the entry.
        assertNull(map[ByteArrayKey(byteArrayOf(1, 2, 3), 2)])
        // The same kind with one byte changed, 3 to 4, also misses.
        assertNull(map[ByteArrayKey(byteArrayOf(1, 2, 4), 1)])
    }
}
