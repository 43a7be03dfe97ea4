package ru.evdalio.ujin20

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import di.ViewModelComponentBuilderImpl
import di.ViewModelComponentImpl
import ru.evdalio.abto.ui.CallActivity
import ru.evdalio.abto.ui.CallActivity_GeneratedInjector
import ru.evdalio.abto.ui.CallActivity_MembersInjector

/**
 * The component of one Activity (Hilt's ActivityComponent): it gives HiltViewModelFactory the
 * view-model classes the app builds itself ([viewModelKeys]) and the builder of their components,
 * under the app-wide [singletonComponent] and the Activity's [activityRetainedComponent].
 */
class ActivityComponentImpl(
    val singletonComponent: SingletonComponentImpl,
    val activityRetainedComponent: ActivityRetainedComponentImpl,
    val activity: Activity,
) : GeneratedComponent, ActivityComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, CallActivity_GeneratedInjector {

    fun viewModelKeys(): Map<Class<*>, Boolean> = ViewModelComponentImpl.viewModelKeys

    override fun getViewModelKeys(): Map<Class<*>, Boolean> = viewModelKeys()

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        ViewModelComponentBuilderImpl(8, singletonComponent, activityRetainedComponent)

    override fun injectCallActivity(callActivity: CallActivity) =
        CallActivity_MembersInjector.injectInjectedSipManager(callActivity, singletonComponent.sipManager)
}

/**
 * The component that outlives an Activity's configuration changes (Hilt's
 * ActivityRetainedComponent): one per Activity instance as the user sees it, kept in the
 * Activity's ViewModelStore.
 */
class ActivityRetainedComponentImpl(val singletonComponent: SingletonComponentImpl) :
    GeneratedComponent, ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /** The retained lifecycle Hilt ends when the Activity is gone for good (ActivityRetainedComponentManager). */
    private val retainedLifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    /** What Hilt's ActivityComponentManager builds an Activity's component with (Hilt_CallActivity). */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity) = apply { this.activity = activity }

        override fun build(): ActivityComponent = ActivityComponentImpl(singletonComponent, this@ActivityRetainedComponentImpl, activity!!)
    }
}

/**
 * What Hilt's ActivityRetainedComponentManager builds a retained component with, from the
 * app-wide component (ChatComponent.retainedComponentBuilder): one under [context]'s application.
 */
fun retainedComponentBuilder(context: android.content.Context): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

    override fun build(): ActivityRetainedComponent =
        ActivityRetainedComponentImpl((context.applicationContext as MainApplication).singletonComponent)
}
