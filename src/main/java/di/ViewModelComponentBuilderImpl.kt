package di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * Builds the component of one view model (Hilt's ViewModelComponent) for HiltViewModelFactory,
 * under the app-wide [singletonComponent] and the Activity's [activityRetainedComponent]. [kind] is
 * the number its caller builds it with (8 for the view-model builder).
 */
class ViewModelComponentBuilderImpl(
    val kind: Int,
    val singletonComponent: Any?,
    val activityRetainedComponent: Any?,
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = apply { viewModelLifecycle = lifecycle }

    override fun build(): ViewModelComponent =
        ViewModelComponentImpl(singletonComponent, activityRetainedComponent, requireNotNull(savedStateHandle), requireNotNull(viewModelLifecycle))
}

/**
 * One view model's component: the view models it can build ([getHiltViewModelMap], each from its
 * real dependencies taken from [singletonComponent]), keyed by class. A class that is not here is
 * built by HiltViewModelFactory's delegate (no-argument, Application or SavedStateHandle
 * constructors).
 */
class ViewModelComponentImpl(
    val singletonComponent: Any?,
    val activityRetainedComponent: Any?,
    val savedStateHandle: SavedStateHandle,
    val viewModelLifecycle: ViewModelLifecycle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = providers

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    private val providers: Map<Class<*>, Provider<ViewModel>> = linkedMapOf()

    companion object {
        /** The classes [getHiltViewModelMap] builds, as HiltViewModelFactory's key set (all true). */
        val viewModelKeys: Map<Class<*>, Boolean> = linkedMapOf()
    }
}
