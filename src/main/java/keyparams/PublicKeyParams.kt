package keyparams

/**
 * The raw public key of one RFC 8410 algorithm (algorithms.AlgorithmNames).
 */
class PublicKeyParams(
    @JvmField val algorithmId: Int,
    @JvmField val keyData: ByteArray,
)
