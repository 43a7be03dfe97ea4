package mainscreen

import auth.SessionStorage

/** The main screen's data for the news screens. */
class MainInteractor(val sessions: SessionStorage)
