package ru.evdalio.ujin20.feature.main

import androidx.activity.viewModels
import ru.evdalio.ujin20.feature.inAppUpdate.viewModel.AppUpdateViewModel

/**
 * MainActivity's in-app update view model, as the `by viewModels()` delegate: callers read it with
 * `.value` (app/actions/DispatchLambda2.kt, app/ui/dispatch/DispatchLambda.kt). Every read returns
 * a delegate over the same instance in the Activity's ViewModelStore.
 */
val MainActivity.appUpdateViewModel: Lazy<AppUpdateViewModel>
    get() = viewModels<AppUpdateViewModel>()
