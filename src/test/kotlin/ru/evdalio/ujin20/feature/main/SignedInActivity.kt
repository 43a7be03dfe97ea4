package ru.evdalio.ujin20.feature.main

import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import ru.evdalio.ujin20.MainApplication
import session.UserSession
import stubs.backend.BackendServer

/** MainActivity started with [login] signed in on [backend]: its view-model factory builds the screens' view models. */
fun signedInActivity(backend: BackendServer, login: String = "resident"): Pair<MainActivity, Long> {
    val s = backend.openSession(login)
    ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
        UserSession(s.token, s.sessionId, s.userId, s.companyId)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get() to s.userId
}
