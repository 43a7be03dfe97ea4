package ru.evdalio.ujin20.feature.main

import app.navigation.RouteMap
import app.navigation.ScreenRouteRegistry
import app.routes.RouteTable

/**
 * The route tables the root NavHost is built from: every kind of app/routes/RouteTable.java
 * (0 stands for the debtor table its default gives) and of app/navigation/ScreenRouteRegistry.java
 * (0 for its default, the intercoms table; kind 4 for the objects table).
 */
internal val ROUTE_TABLES: List<RouteMap> =
    (0..15).map { RouteTable(it) } + listOf(0, 2, 4).plus(9..29).map { ScreenRouteRegistry(it) }
