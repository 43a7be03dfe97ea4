package app.actions2

/** A preset colour of the HSV picker: hue in degrees, saturation and value from 0 to 1. */
data class ProfileSessionHolder(val hue: Float, val saturation: Float, val value: Float)

/** The HSV picker's new colour: hue in degrees, saturation and value from 0 to 100. */
fun interface HsvChangeListener {
    fun onChange(h: Float, s: Float, v: Float)
}
