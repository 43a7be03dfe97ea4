package apartmentmode

/** The property chooser's selection kind: one property. */
object ApartmentMode
