/*
 * Bundles an appointment comment view model with a multi-action click lambda, passed to a screen
 * as one argument object.
 */
package app.navigation.args

import app.ui.lambdas.MultiActionLambda
import app.navigation.DeferredCallbackHolder
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateCommentViewModel

internal class AppointmentCommentParams(
    val viewModel: AppointmentCreateCommentViewModel,
    val onItemClick: MultiActionLambda,
) : DeferredCallbackHolder(3)
