package algorithms

/**
 * The curve algorithms of RFC 8410. An algorithm's id is the last arc of its object identifier
 * 1.3.101.x.
 */
object AlgorithmNames {
    const val X25519 = 110
    const val X448 = 111
    const val ED25519 = 112
    const val ED448 = 113

    @JvmStatic
    fun nameOf(algorithmId: Int): String? = when (algorithmId) {
        X25519 -> "X25519"
        X448 -> "X448"
        ED25519 -> "Ed25519"
        ED448 -> "Ed448"
        else -> null
    }
}
