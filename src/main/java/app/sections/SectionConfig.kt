package app.sections

/** What a titled section of options does when its header is tapped (the appointment date opens the picker). */
fun interface SectionConfig {
    fun onHeaderClick()
}
