package tickets

/** What a tickets list shows: all the user's tickets, or a search's results. */
enum class TicketsListType { ALL, SEARCH }
