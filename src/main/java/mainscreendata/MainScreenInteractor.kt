package mainscreendata

import auth.SessionStorage

/** The main screen's server-defined widgets. */
class MainScreenInteractor(val sessions: SessionStorage)
