package app.screens2

/** What the ticket screen shows first when opened (its source: the ticket's info, its chat ...). */
interface TicketViewState
