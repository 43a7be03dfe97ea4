package app.ble

/** Bytes to upper-case hex and back. */
object HexConverter {
    fun toHex(bytes: ByteArray?): String? = bytes?.joinToString("") { "%02X".format(it) }

    /** Throws IllegalArgumentException on an odd length or a non-hex digit. */
    fun parseHexBinary(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "odd hex length: $hex" }
        return ByteArray(hex.length / 2) { i ->
            val hi = Character.digit(hex[2 * i], 16)
            val lo = Character.digit(hex[2 * i + 1], 16)
            require(hi >= 0 && lo >= 0) { "not hex: $hex" }
            (hi * 16 + lo).toByte()
        }
    }
}
