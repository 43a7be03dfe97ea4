package ru.evdalio.ujin20

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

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
    }

    override fun generatedComponent(): Any = singletonComponent.chatComponent
}
