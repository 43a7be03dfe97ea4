package app.ui.actions2

/** What a choose-a-value step lists while joining a property. */
enum class ChooseType { CITY, COMPLEX, BUILDING, OBJECT }
