package signal

/** A Wi-Fi network's strength in bars. */
enum class SignalLevel {
    WEAK, FAIR, GOOD, EXCELLENT;

    companion object {
        /** The bars of a level in dBm. */
        fun from(level: Int): SignalLevel = when {
            level >= -55 -> EXCELLENT
            level >= -67 -> GOOD
            level >= -78 -> FAIR
            else -> WEAK
        }
    }
}

/** The icon of a network's strength. */
data class SignalIcon(val level: SignalLevel)
