/*
 * Maps each market route name to the composable that draws it. Every field is a RouteContent
 * lambda that hands the back-stack entry to its Route function, where the screen reads its own
 * payload. @JvmField exposes each lambda as a static field, so Java callers reach it without a
 * getter.
 */
package market

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 24, ScreenRouteRegistry kind 9: each draws its screen. */
object MarketScreenContent {
    /**
     * The entry screen loads the market and then moves on to the catalogue or to the placeholder.
     */
    @JvmField val marketLaunchScreen: RouteContent = { MarketLaunchRoute(it) }
    @JvmField val marketCategoriesList: RouteContent = { MarketCategoriesListRoute(it) }
    @JvmField val marketEmptyScreen: RouteContent = { MarketEmptyRoute(it) }
    @JvmField val marketCatalogue: RouteContent = { MarketCatalogueRoute(it) }
    @JvmField val marketCategory: RouteContent = { MarketCategoryRoute(it) }
    @JvmField val marketCompany: RouteContent = { MarketCompanyRoute(it) }
    @JvmField val marketCompanyCart: RouteContent = { MarketCompanyCartRoute(it) }
    @JvmField val marketCart: RouteContent = { MarketCartRoute(it) }
    @JvmField val marketSearch: RouteContent = { MarketSearchRoute(it) }
    @JvmField val marketMakeOrder: RouteContent = { MarketMakeOrderRoute(it) }
    @JvmField val marketCompanyOffers: RouteContent = { MarketCompanyOffersRoute(it) }
    @JvmField val marketOfferInfo: RouteContent = { MarketOfferInfoRoute(it) }
    /**
     * Same offer screen as marketOfferInfo, but without the cart.
     */
    @JvmField val marketDemoOfferInfo: RouteContent = { MarketDemoOfferInfoRoute(it) }
    @JvmField val marketOrders: RouteContent = { MarketOrdersRoute(it) }
    @JvmField val marketOrderInfo: RouteContent = { MarketOrderInfoRoute(it) }
}
