package selection

/** The look of a selectable row: V1 with the mark at the start, V2 with it at the end. */
enum class SelectionStyle { V1, V2 }
