package app.actions2

/** The colour picked for a colour signal, as "[r,g,b]". */
fun interface ColorSelectedAction {
    operator fun invoke(rgb: String)
}

/** The value typed for a text signal. */
fun interface SignalValueSetAction {
    operator fun invoke(value: String)
}
