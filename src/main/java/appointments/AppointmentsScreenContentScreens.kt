package appointments

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "appointmentsList". */
@Composable
fun AppointmentsListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "appointmentInfo". */
@Composable
fun AppointmentInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "appointmentCreate". */
@Composable
fun AppointmentCreateRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "appointmentExecutorSelect". */
@Composable
fun AppointmentExecutorSelectRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "appointmentDateSelect". */
@Composable
fun AppointmentDateSelectRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "appointmentComment". */
@Composable
fun AppointmentCommentRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
