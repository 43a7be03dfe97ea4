package keyparams

/**
 * The raw private key of one RFC 8410 algorithm (algorithms.AlgorithmNames).
 */
class PrivateKeyParams(
    @JvmField val algorithmId: Int,
    @JvmField val keyData: ByteArray,
)
