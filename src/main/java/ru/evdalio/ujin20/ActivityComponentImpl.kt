package ru.evdalio.ujin20

import android.app.Activity
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import di.ViewModelComponentBuilderImpl
import di.ViewModelComponentImpl

/**
 * The component of one Activity (Hilt's ActivityComponent): it gives HiltViewModelFactory the
 * view-model classes the app builds itself ([viewModelKeys]) and the builder of their components,
 * under the app-wide [singletonComponent] and the Activity's [activityRetainedComponent].
 */
class ActivityComponentImpl(
    val singletonComponent: SingletonComponentImpl,
    val activityRetainedComponent: ActivityRetainedComponentImpl,
    val activity: Activity,
) : GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    fun viewModelKeys(): Map<Class<*>, Boolean> = ViewModelComponentImpl.viewModelKeys

    override fun getViewModelKeys(): Map<Class<*>, Boolean> = viewModelKeys()

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        ViewModelComponentBuilderImpl(8, singletonComponent, activityRetainedComponent)
}

/**
 * The component that outlives an Activity's configuration changes (Hilt's
 * ActivityRetainedComponent): one per Activity instance as the user sees it, kept in the
 * Activity's ViewModelStore.
 */
class ActivityRetainedComponentImpl(val singletonComponent: SingletonComponentImpl) : GeneratedComponent
