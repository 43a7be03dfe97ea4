package apartmentmode

/** The property chooser's selection kind: one property. */
object ApartmentMode

/** The join screen's mode once it has been reset: choosing again. */
object SelectionKind
