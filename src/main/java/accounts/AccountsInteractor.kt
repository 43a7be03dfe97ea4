package accounts

import session.UserSession

/** The accounts of the signed-in user's home, for picking which users a scenario is shown to. */
class AccountsInteractor(val session: UserSession)
