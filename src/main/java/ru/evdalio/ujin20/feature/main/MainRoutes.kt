package ru.evdalio.ujin20.feature.main

import androidx.compose.runtime.Composable
import app.navigation.RouteContent
import app.navigation.RouteKey
import app.navigation.RouteMap
import app.navigation.args.FeatureScreenRouteMap
import app.navigation.args.ListSheet
import app.navigation.sheets.ListPickerSheetContent
import app.navigation.ScreenRouteRegistry
import app.routes.RouteTable
import appnavigation.AppNavController
import profile.DocumentsRoute
import profile.MyCompanyEmployeeFormRoute
import profile.MyCompanyEmployeeRoute
import profile.MyCompanyRoute
import ru.evdalio.ujin20.feature.mainScreen.MainScreenRoutes

/** The feature screens of app/navigation/args/FeatureScreenRouteMap.kt, by the names that services open them by. */
private object FeatureScreenRoutes : RouteMap {
    override fun getRoutes(): Map<RouteKey, Any> = FeatureScreenRouteMap.INSTANCE().entries.associate { (name, content) ->
        val route: RouteContent = { content.Content(it) }
        RouteKey(name, false) to route
    }
}

/** Route "documents", where a server's Documents action leads (MainScreenRoutes.documents); no route table of this part holds it. */
private object DocumentsRoutes : RouteMap {
    override fun getRoutes(): Map<RouteKey, Any> {
        val route: RouteContent = { DocumentsRoute(it) }
        return mapOf(RouteKey(MainScreenRoutes.documents.value, false) to route)
    }
}

/** The company's routes: its employees, an employee's card, the form of a new one (ProfileMyCompanyViewModel); no route table of this part holds them. */
private object MyCompanyRoutes : RouteMap {
    override fun getRoutes(): Map<RouteKey, Any> {
        val list: RouteContent = { MyCompanyRoute(it) }
        val card: RouteContent = { MyCompanyEmployeeRoute(it) }
        val form: RouteContent = { MyCompanyEmployeeFormRoute(it) }
        return mapOf(RouteKey("myCompany", false) to list, RouteKey("myCompanyEmployee", false) to card, RouteKey("myCompanyEmployeeForm", false) to form)
    }
}

/**
 * The route tables the root NavHost is built from: every kind of app/routes/RouteTable.java
 * (0 stands for the debtor table its default gives), of app/navigation/ScreenRouteRegistry.java
 * (0 for its default, the intercoms table; kind 4 for the objects table), the feature screens, "documents" and the company's.
 */
internal val ROUTE_TABLES: List<RouteMap> =
    (0..15).map { RouteTable(it) } + listOf(0, 2, 4).plus(9..29).map { ScreenRouteRegistry(it) } + FeatureScreenRoutes + DocumentsRoutes + MyCompanyRoutes

/** Draws a sheet that the screens open over [controller]'s NavHost (its sheetContent); one of another kind draws nothing. */
@Composable
internal fun SheetContent(screen: Any, controller: AppNavController) {
    when (screen) {
        is ListSheet -> ListPickerSheetContent(screen.items) {
            controller.closeBottomSheet()
            screen.onItemClick(it)
        }
    }
}
