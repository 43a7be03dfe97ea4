package profile

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "profileMain". */
@Composable
fun ProfileMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSecurity". */
@Composable
fun ProfileSecurityRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSetPassCode". */
@Composable
fun ProfileSetPassCodeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileRemovePassCode". */
@Composable
fun ProfileRemovePassCodeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileChangePassCode". */
@Composable
fun ProfileChangePassCodeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileChangePassword". */
@Composable
fun ProfileChangePasswordRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ProfileMySubscriptions". */
@Composable
fun ProfileMySubscriptionsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "mySubscriptionsPaymentHistory". */
@Composable
fun MySubscriptionsPaymentHistoryRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
