package ru.evdalio.ujin20

import android.app.Application

/**
 * The app's Application (declared in the manifest). It owns the app-wide component
 * ([singletonComponent]), which every Activity component is built under.
 */
class MainApplication : Application() {
    val singletonComponent by lazy { SingletonComponentImpl(this) }
}
