package ru.evdalio.ujin20

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The app's Application (declared in the manifest). It owns the app-wide component
 * ([singletonComponent]), which every Activity component is built under, and creates the generated
 * one (app/di/ChatComponent.java) at start; Hilt's EntryPoints reach that one through
 * [generatedComponent] (e.g. its SingletonEntryPoint).
 */
class MainApplication : Application(), GeneratedComponentManager<Any> {
    val singletonComponent by lazy { SingletonComponentImpl(this) }

    override fun onCreate() {
        super.onCreate()
        singletonComponent.chatComponent
        // The chat is authorized with the backend session's token whenever one is signed in (saved, at launch, or new);
        // a failed authorization (its Answer's error) is left as the app's other background loads leave theirs.
        MainScope().launch {
            singletonComponent.sessions.flow.filterNotNull().collect { singletonComponent.chatComponent.createAuthUseCase()(it.token()) }
        }
    }

    override fun generatedComponent(): Any = singletonComponent.chatComponent
}
