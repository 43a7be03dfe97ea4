package hashing

/** The hash steps that the generated hashCode bodies share. */
object HashUtils {
    /** One step of a 31-multiplier hash: [hash] * 31 + [value] (Int arithmetic, wrapping). */
    fun mix(hash: Int, value: Int): Int = hash * 31 + value
}
