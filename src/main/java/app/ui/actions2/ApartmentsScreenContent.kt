/*
 * Maps each route of the property-join flow to the composable that draws it. Every field is a
 * RouteContent lambda that passes its argument on to the Route function of the same name.
 * @JvmField makes each one a plain static field of the object rather than a property behind a
 * getter.
 */
package app.ui.actions2

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 18: each draws its screen. */
object ApartmentsScreenContent {
    @JvmField val apartmentsSelect: RouteContent = { ApartmentsSelectRoute(it) }
    @JvmField val apartmentsJoinProfileType: RouteContent = { ApartmentsJoinProfileTypeRoute(it) }
    @JvmField val apartmentsJoinBmsJoinType: RouteContent = { ApartmentsJoinBmsJoinTypeRoute(it) }
    @JvmField val apartmentsJoinBmsChooseValue: RouteContent = { ApartmentsJoinBmsChooseValueRoute(it) }
    /**
     * The commerce choose-value content opens the address form, not a list of values. The list for
     * a single address level is apartmentsJoinBmsChooseValue.
     */
    @JvmField val apartmentsJoinCommerceChooseValue: RouteContent = { ApartmentsJoinCommerceChooseValueRoute(it) }
    @JvmField val apartmentsJoinFillUserdata: RouteContent = { ApartmentsJoinFillUserdataRoute(it) }
    @JvmField val apartmentsJoinBmsManual: RouteContent = { ApartmentsJoinBmsManualRoute(it) }
    @JvmField val apartmentsJoinBmsManualFinal: RouteContent = { ApartmentsJoinBmsManualFinalRoute(it) }
    @JvmField val apartmentsJoinSmartHome: RouteContent = { ApartmentsJoinSmartHomeRoute(it) }
    @JvmField val apartmentsJoinCommerceManual: RouteContent = { ApartmentsJoinCommerceManualRoute(it) }
    @JvmField val apartmentsJoinCommerceManualFinal: RouteContent = { ApartmentsJoinCommerceManualFinalRoute(it) }
    @JvmField val apartmentsJoinBmsQRCode: RouteContent = { ApartmentsJoinBmsQRCodeRoute(it) }
    @JvmField val apartmentsJoinBmsQRCodeFinal: RouteContent = { ApartmentsJoinBmsQRCodeFinalRoute(it) }
}
