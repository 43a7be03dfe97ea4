/*
 * Maps each sub-account route of RouteTable kind 1 to the composable that draws it. Each lambda
 * passes its back-stack entry straight to one route function. @JvmField exposes these object
 * properties as static fields.
 */
package app.subaccounts

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 1: each draws its screen. */
object SubAccountsRoute {
    @JvmField val LIST: RouteContent = { ProfileSubAccountsListRoute(it) }
    @JvmField val CREATE: RouteContent = { ProfileSubAccountsCreateRoute(it) }
    @JvmField val CHOOSE_VALUE: RouteContent = { ProfileSubAccountsChooseValueRoute(it) }
    @JvmField val EDIT: RouteContent = { ProfileSubAccountsEditRoute(it) }
    @JvmField val INFO: RouteContent = { ProfileSubAccountsInfoRoute(it) }
    @JvmField val REQUESTS_INFO: RouteContent = { ProfileSubAccountsRequestsInfoRoute(it) }
    @JvmField val REQUESTS_USER_SETTINGS: RouteContent = { ProfileSubAccountsRequestsUserSettingsRoute(it) }
    /**
     * Its route function draws nothing.
     */
    @JvmField val SMART_HOME_SETTINGS_ACCESS_SCENARIO: RouteContent = { ProfileSmartHomeSettingsAccessScenarioRoute(it) }
}
