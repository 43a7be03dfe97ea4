package ru.evdalio.ujin20

import android.content.Context
import app.di.ChatComponent
import app.di.SwitchingProvider
import appdata.AppData
import auth.AuthInteractor
import auth.SessionStorage
import interactors.ParkingInteractor
import interactors.SubAccountsInteractor
import launchdata.PreferencesStorage
import launchinfo.LaunchInteractor
import metrics.MetricsInteractor
import passcode.PasscodeRepository
import profile.ProfileInteractor
import ru.evdalio.abto.sip.SipModule
import push.PushMessagesInteractor
import user.UserInteractor

/**
 * The app-wide component: one of each interactor the view models take, over the app's
 * preferences ("app") and the signed-in user's session ([sessions]), made when first asked for.
 * It holds what app/di/ChatComponent.java does not (the launch and auth interactors), and that
 * generated component ([chatComponent]: the chat repositories, the market, rent and smart-home
 * storage) over the same preferences.
 */
class SingletonComponentImpl(val context: Context) {
    val chatComponent: ChatComponent by lazy { newChatComponent(context) }
    val preferences = PreferencesStorage(context.getSharedPreferences(SwitchingProvider.APP_PREFERENCES, Context.MODE_PRIVATE))
    val sessions = SessionStorage(preferences)
    val passcodeRepository by lazy { PasscodeRepository(preferences.preferences) }
    val passcodeInteractor by lazy { app.ui.actions2.ActionFlowHolder(passcode.PasscodeSettings(preferences.preferences), passcodeRepository) }
    val authInteractor by lazy { AuthInteractor(sessions, passcodeRepository) }
    val launchInteractor by lazy { LaunchInteractor(preferences, sessions) }
    val userInteractor by lazy { UserInteractor(sessions) }
    val profileInteractor by lazy { ProfileInteractor(sessions) }
    val metricsInteractor by lazy { MetricsInteractor(sessions) }
    val pushMessagesInteractor by lazy { PushMessagesInteractor(preferences) }
    val subAccountsInteractor by lazy { SubAccountsInteractor(sessions) }
    val parkingInteractor by lazy { ParkingInteractor(sessions) }
    /** The SIP phone of the intercom calls and its manager (ru.evdalio.abto.sip.SipModule). */
    val sipPhone by lazy { SipModule.sipPhone() }
    val sipManager by lazy { SipModule.sipManager(context, sipPhone) }

    /** What the app knows about the user: the session while one is open. */
    val appData: AppData get() = sessions.session() ?: NoSession

    private object NoSession : AppData
}
