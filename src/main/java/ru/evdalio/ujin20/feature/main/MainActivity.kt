package ru.evdalio.ujin20.feature.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalUriHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.compose2.InAppUpdateScreen
import appnavigation.AppNavController
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import ru.evdalio.ujin20.ActivityComponentImpl
import ru.evdalio.ujin20.ActivityRetainedComponentImpl
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.SingletonComponentImpl
import update.UpdateState
import updatestate.UpdatePostponed

/**
 * The launcher Activity, an AppCompatActivity as the screens that show dialogs over it expect. It is the component manager of its own component
 * ([ActivityComponentImpl], under the Application's app-wide one), builds its view models with
 * Hilt's view-model factory over that component, and shows the root NavHost
 * ([MainRoot], AppNavHost over [appNavController]) opened at [FIRST_ROUTE]. When it starts it asks the
 * store for an update, and draws the update prompt over its content while one is offered.
 */
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    val appNavController: AppNavController = AppNavController(ROUTE_TABLES, sheetContent = { SheetContent(it, appNavController) })

    private val component by lazy {
        val singleton = (application as MainApplication).singletonComponent
        ActivityComponentImpl(singleton, retainedComponent(singleton), this)
    }

    override fun generatedComponent(): Any = component

    // The same factory as ComposeScreens.provideViewModelFactory builds, from the library.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) appUpdateViewModel.value.checkForUpdate()
        setContent {
            MainRoot(appNavController)
            val update = appUpdateViewModel.value
            if (update.uiState.collectAsState().value.isUpdate) {
                val uriHandler = LocalUriHandler.current
                InAppUpdateScreen(
                    // The app's page in the store goes to the URI handler; then the offer is forgotten.
                    onUpdateButtonClick = {
                        uriHandler.openUri("market://details?id=$packageName")
                        update.uiState.value = UpdateState()
                    },
                    // Later puts the prompt off for five days.
                    onCancelButtonClick = {
                        update.repository.storage.preferences.edit().putLong("next_date_for_update", System.currentTimeMillis() / 1000 + 432_000).apply()
                        update.state.value = UpdatePostponed()
                    }
                )
            }
        }
    }

    /** The retained component lives in this Activity's ViewModelStore, so it outlives a rotation. */
    private fun retainedComponent(singleton: SingletonComponentImpl): ActivityRetainedComponentImpl {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                RetainedComponentHolder(ActivityRetainedComponentImpl(singleton)) as T
        }
        return ViewModelProvider(viewModelStore, factory)[RetainedComponentHolder::class.java].component
    }

    private class RetainedComponentHolder(val component: ActivityRetainedComponentImpl) : ViewModel()

    companion object {
        /** The route the app opens at: the splash of the launch flow (LaunchViewModel). */
        const val FIRST_ROUTE = "splash"
    }
}
