package parking

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 28: each draws its screen. */
object ParkingScreenContent {
    @JvmField val profileParkingMain: RouteContent = { ProfileParkingMainRoute(it) }
    @JvmField val selectAccessTypeToParking: RouteContent = { SelectAccessTypeToParkingRoute(it) }
    @JvmField val selectYourVehiclesToParking: RouteContent = { SelectYourVehiclesToParkingRoute(it) }
    @JvmField val selectOtherVehiclesToParking: RouteContent = { SelectOtherVehiclesToParkingRoute(it) }
    @JvmField val createNewVehicleScreen: RouteContent = { CreateNewVehicleRoute(it) }
}
