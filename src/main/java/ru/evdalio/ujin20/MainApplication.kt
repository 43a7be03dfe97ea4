package ru.evdalio.ujin20

import android.app.Application

/**
 * The app's Application (declared in the manifest). It owns the app-wide component
 * ([singletonComponent], app/di/ChatComponent.java, which every Activity component is built
 * under). ChatComponent is not in the build yet (see the README), so there is none for now and
 * view models get only what they are built with by HiltViewModelFactory.
 */
class MainApplication : Application() {
    val singletonComponent: Any? = null
}
