package keyinfo

/**
 * What a PKCS#8 encoding adds besides the key: the DER encoding of its attributes (a SET OF
 * Attribute), or null for none.
 */
class KeyAlgorithmInfo(
    @JvmField val attributes: ByteArray?,
)
