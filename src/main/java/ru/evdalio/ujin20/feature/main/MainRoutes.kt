package ru.evdalio.ujin20.feature.main

import androidx.compose.runtime.Composable
import app.navigation.RouteMap
import app.navigation.args.ListSheet
import app.navigation.sheets.ListPickerSheetContent
import app.navigation.ScreenRouteRegistry
import app.routes.RouteTable
import appnavigation.AppNavController

/**
 * The route tables the root NavHost is built from: every kind of app/routes/RouteTable.java
 * (0 stands for the debtor table its default gives) and of app/navigation/ScreenRouteRegistry.java
 * (0 for its default, the intercoms table; kind 4 for the objects table).
 */
internal val ROUTE_TABLES: List<RouteMap> =
    (0..15).map { RouteTable(it) } + listOf(0, 2, 4).plus(9..29).map { ScreenRouteRegistry(it) }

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
