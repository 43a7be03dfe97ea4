package rules

/** What a sub-account may open: the whole app or only the sections chosen for it. */
enum class RulesType { Full, Restricted }
