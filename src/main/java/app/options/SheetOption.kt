package app.options

/** One choice of an options sheet ([app.navigation.args.OptionsSheet]), handed to its onOptionClick when tapped. */
class SheetOption
