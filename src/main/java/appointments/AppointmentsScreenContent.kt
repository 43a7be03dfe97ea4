/*
 * Maps each appointment route to the composable that draws it, handing over the route's back stack
 * entry unchanged; as JvmFields in an object they are read as static fields, not through getters.
 */
package appointments

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 21: each draws its screen. */
object AppointmentsScreenContent {
    @JvmField val appointmentsList: RouteContent = { AppointmentsListRoute(it) }
    @JvmField val appointmentInfo: RouteContent = { AppointmentInfoRoute(it) }
    @JvmField val appointmentCreate: RouteContent = { AppointmentCreateRoute(it) }
    @JvmField val appointmentExecutorSelect: RouteContent = { AppointmentExecutorSelectRoute(it) }
    @JvmField val appointmentDateSelect: RouteContent = { AppointmentDateSelectRoute(it) }
    @JvmField val appointmentComment: RouteContent = { AppointmentCommentRoute(it) }
}
