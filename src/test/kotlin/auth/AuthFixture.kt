package auth

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiClient
import api.requests.ApiSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf
import launchdata.PreferencesStorage
import launchinfo.LaunchInteractor
import metrics.MetricsInteractor
import passcode.PasscodeRepository
import profile.ProfileInteractor
import stubs.backend.BackendServer
import user.UserInteractor

/** The interactors as the app joins them, on the app's preferences, against the backend stand-in. */
class AuthFixture {
    val server = BackendServer.start().also { ApiSettings.baseUrl = it.url; Dispatchers.setMain(Dispatchers.Unconfined) }
    val prefs = PreferencesStorage(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("app", Context.MODE_PRIVATE))
    val sessions = SessionStorage(prefs)
    val passcode = PasscodeRepository(prefs.preferences)
    val auth = AuthInteractor(sessions, passcode)
    val profile = ProfileInteractor(sessions)
    val user = UserInteractor(sessions)
    val launch = LaunchInteractor(prefs, sessions)
    val metrics = MetricsInteractor(sessions)

    fun close() {
        // An answer resumes its coroutine on Dispatchers.Main (unconfined here), on OkHttp's thread: Main is reset once none is in flight.
        awaitMain { ApiClient.http.dispatcher.runningCallsCount() == 0 }
        server.stop()
        Dispatchers.resetMain()
    }
}

/** Starts waiting for the flow's next value that [accept]s before [action] runs, then returns it. */
suspend fun <T> CoroutineScope.nextOf(flow: Flow<T>, accept: (T) -> Boolean = { true }, action: () -> Unit): T {
    val next = async(start = CoroutineStart.UNDISPATCHED) { flow.first(accept) }
    action()
    return withTimeout(5000) { next.await() }
}

/** Runs the main looper, then checks [done], until it holds or five seconds have passed. */
fun awaitMain(done: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}
