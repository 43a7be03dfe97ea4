/*
 * Maps each profile route to the RouteContent lambda that hands the back stack entry to that
 * route's screen composable. @JvmField exposes each lambda as a static field of the object, which
 * Java callers read without a getter.
 */
package profile

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 15: each draws its screen. */
object ProfileScreenContent {
    @JvmField val profileMain: RouteContent = { ProfileMainRoute(it) }
    @JvmField val profileSecurity: RouteContent = { ProfileSecurityRoute(it) }
    @JvmField val profileSetPassCode: RouteContent = { ProfileSetPassCodeRoute(it) }
    @JvmField val profileRemovePassCode: RouteContent = { ProfileRemovePassCodeRoute(it) }
    @JvmField val profileChangePassCode: RouteContent = { ProfileChangePassCodeRoute(it) }
    @JvmField val profileChangePassword: RouteContent = { ProfileChangePasswordRoute(it) }
    @JvmField val profileMySubscriptions: RouteContent = { ProfileMySubscriptionsRoute(it) }
    @JvmField val mySubscriptionsPaymentHistory: RouteContent = { MySubscriptionsPaymentHistoryRoute(it) }
}
