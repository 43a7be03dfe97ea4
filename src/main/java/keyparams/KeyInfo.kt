/*
 * Encodes keys as DER byte arrays built by hand from nested tag-length-value pieces. The
 * constructor is private, so instances come only from the two factories, and getEncoded hands out
 * a copy so callers cannot change the stored bytes.
 */
package keyparams

import algorithms.AlgorithmNames
import keyinfo.KeyAlgorithmInfo
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * A key's standard DER encoding: X.509 SubjectPublicKeyInfo or PKCS#8 PrivateKeyInfo, as RFC 8410
 * lays them out.
 */
class KeyInfo private constructor(private val der: ByteArray) {

    @Throws(IOException::class)
    fun getEncoded(): ByteArray = der.clone()

    /**
     * The public form's BIT STRING starts with a zero byte, which says no bits are unused.
     */
    companion object {
        /** SEQUENCE { AlgorithmIdentifier, BIT STRING key }. */
        @Throws(IOException::class)
        fun publicKeyInfo(params: PublicKeyParams): KeyInfo =
            KeyInfo(tlv(0x30, algorithmIdentifier(params.algorithmId) + tlv(0x03, byteArrayOf(0) + params.keyData)))

        /** SEQUENCE { INTEGER 0, AlgorithmIdentifier, OCTET STRING { OCTET STRING key }, [0] attributes }. */
        @Throws(IOException::class)
        fun privateKeyInfo(params: PrivateKeyParams, algorithm: KeyAlgorithmInfo?): KeyInfo {
            // The fields are version INTEGER 0 (02 01 00), then the algorithm, then the key
            // wrapped twice. The outer OCTET STRING holds the key, which is itself an OCTET
            // STRING.
            var body = byteArrayOf(0x02, 0x01, 0x00) + algorithmIdentifier(params.algorithmId) +
                tlv(0x04, tlv(0x04, params.keyData))
            val attributes = algorithm?.attributes
            if (attributes != null) {
                // The SET OF Attribute goes in as [0] IMPLICIT: only its tag changes.
                if (attributes.isEmpty() || attributes[0] != 0x31.toByte()) throw IOException("attributes are not a SET")
                // Swapping the leading 0x31 for 0xA0 keeps the length and contents, so 31 05 …
                // becomes A0 05 ….
                body += byteArrayOf(0xA0.toByte()) + attributes.copyOfRange(1, attributes.size)
            }
            return KeyInfo(tlv(0x30, body))
        }

        private fun algorithmIdentifier(algorithmId: Int): ByteArray {
            if (AlgorithmNames.nameOf(algorithmId) == null) throw IOException("unknown algorithm $algorithmId")
            // The algorithm id becomes the final byte of the object identifier.
            return tlv(0x30, byteArrayOf(0x06, 0x03, 0x2B, 0x65, algorithmId.toByte()))
        }

        private fun tlv(tag: Int, content: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            out.write(tag)
            val length = content.size
            when {
                // Short form is used below 128. Lengths up to 255 take 0x81 plus one byte, and
                // longer ones take 0x82 plus two big-endian bytes, so 300 becomes 82 01 2C.
                length < 0x80 -> out.write(length)
                length < 0x100 -> { out.write(0x81); out.write(length) }
                else -> { out.write(0x82); out.write(length shr 8); out.write(length and 0xFF) }
            }
            out.write(content)
            return out.toByteArray()
        }
    }
}
