/*
 * Holds one table of navigation routes per instance, mapping a RouteKey (a route string plus a
 * boolean flag) to the screen content drawn for that route, and exposes it through RouteMap. Four
 * constructors fill the table: an int selects one of many fixed route sets, a boolean builds the
 * objects routes, two maps are merged, or a ScreenSpec supplies a single route. Each constructor
 * stores an integer kind and assigns routes exactly once, and nothing changes either field
 * afterwards. getRoutes hands back that same table whatever the kind.
 */
package app.navigation;

import accruals.AccrualScreenContent;

import app.navigation.args.DefaultScreenContent;

import objects.ObjectInfoContent;
import objects.ObjectsMainContent;

import passagepoints.PassagePointsCardContent;

import smarthome.SmartHomeOfflineContent;

import spec.ScreenSpec;

import mainscreen.MainScreenContent;

import app.ui.actions2.ApartmentsRoot;
import app.ui.actions2.ApartmentsScreenContent;
import app.ui.actions2.ApartmentsScreenType;

import chats.ChatsScreenContent;

import profile.ProfileScreenContent;

import acceptance.ApartmentAcceptanceContent;

import counters.CountersScreenContent;

import mainroute.MainRouteContent;

import rent.RentScreenContent;

import appointments.AppointmentsScreenContent;

import news.NewsScreenContent;

import receipts.ReceiptsScreenContent;

import market.MarketScreenContent;

import gorserv.GorservScreenContent;

import pantry.PantryScreenContent;

import guestpasses.GuestPassScreenContent;

import parking.ParkingScreenContent;

import tickets.TicketScreenContent;

import androidx.compose.runtime.internal.ComposableLambdaImpl;


import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Immutable route table whose contents are fixed at construction; both fields are final and no
 * method reassigns them, so a new route set always needs a new instance.
 */
public final class ScreenRouteRegistry implements RouteMap {
    /**
     * Route table returned by getRoutes; it is public, so callers can also read it directly. Apart
     * from the merge constructor it comes from Kotlin mapOf, which yields a read-only map whose
     * iteration follows the order the pairs were written.
     */
    public final Map routes;
    /**
     * Selector recorded by the constructor. The same number does not always mean the same routes:
     * kind 1 from the boolean constructor holds the objects routes, while 1 passed to the int
     * constructor falls to the intercom default.
     */
    public final int kind;

    /**
     * Builds a predefined route set chosen by i. Each case creates fresh RouteKey instances and
     * pairs them with static content objects from the feature screen classes, except case 4, which
     * allocates a new content lambda.
     */
    public ScreenRouteRegistry(int i) {
        this.kind = i;
        // Case order in the source does not matter for matching: default sits between 29 and 4,
        // yet 4 and 2 still match their own cases. Values with no case (0, 1, 3, 5, 6, 7, 8,
        // negatives, above 29) all reach default.
        switch (i) {
            // Parking: five routes, every key with the flag false.
            case 28:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("ProfileParkingMain", false), ParkingScreenContent.profileParkingMain), TuplesKt.to(new RouteKey("SelectAccessTypeToParking", false), ParkingScreenContent.selectAccessTypeToParking), TuplesKt.to(new RouteKey("SelectYourVehiclesToParking", false), ParkingScreenContent.selectYourVehiclesToParking), TuplesKt.to(new RouteKey("SelectOtherVehiclesToParking", false), ParkingScreenContent.selectOtherVehiclesToParking), TuplesKt.to(new RouteKey("CreateNewVehicleScreen", false), ParkingScreenContent.createNewVehicleScreen));
                break;
            // Guest passes: twelve routes, eleven creation steps plus the archive list, all
            // flagged false.
            case 27:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("guestPassesCreate", false), GuestPassScreenContent.guestPassesCreate), TuplesKt.to(new RouteKey("guestPassesCreatePhoneContacts", false), GuestPassScreenContent.guestPassesCreatePhoneContacts), TuplesKt.to(new RouteKey("guestPassesCreateGuestType", false), GuestPassScreenContent.guestPassesCreateGuestType), TuplesKt.to(new RouteKey("guestPassesCreateDocumentType", false), GuestPassScreenContent.guestPassesCreateDocumentType), TuplesKt.to(new RouteKey("guestPassesCreateStrategyType", false), GuestPassScreenContent.guestPassesCreateStrategyType), TuplesKt.to(new RouteKey("guestPassesCreateSchedule", false), GuestPassScreenContent.guestPassesCreateSchedule), TuplesKt.to(new RouteKey("guestPassesCreateLoadingZone", false), GuestPassScreenContent.guestPassesCreateLoadingZone), TuplesKt.to(new RouteKey("guestPassesCreateParking", false), GuestPassScreenContent.guestPassesCreateParking), TuplesKt.to(new RouteKey("guestPassesCreateParkingZone", false), GuestPassScreenContent.guestPassesCreateParkingZone), TuplesKt.to(new RouteKey("guestPassesCreateEnterprise", false), GuestPassScreenContent.guestPassesCreateEnterprise), TuplesKt.to(new RouteKey("guestPassesCreateVehicleCategories", false), GuestPassScreenContent.guestPassesCreateVehicleCategories), TuplesKt.to(new RouteKey("guestArchiveListScreen", false), GuestPassScreenContent.guestArchiveListScreen));
                break;
            // Pantry: a main route and resident selection, both false.
            case 26:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("ProfilePantryMain", false), PantryScreenContent.profilePantryMain), TuplesKt.to(new RouteKey("SelectResidentForPantry", false), PantryScreenContent.selectResidentForPantry));
                break;
            // Single route, so mapOf returns a one-entry map.
            case 25:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("gorservMain", false), GorservScreenContent.gorservMain));
                break;
            // Market: fifteen routes, identical key strings, flags and content to case 9, so kinds
            // 9 and 24 produce equal tables and differ only in the stored kind.
            case 24:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("marketLaunchScreen", false), MarketScreenContent.marketLaunchScreen), TuplesKt.to(new RouteKey("marketCategoriesList", false), MarketScreenContent.marketCategoriesList), TuplesKt.to(new RouteKey("marketEmptyScreen", false), MarketScreenContent.marketEmptyScreen), TuplesKt.to(new RouteKey("marketCatalogue", false), MarketScreenContent.marketCatalogue), TuplesKt.to(new RouteKey("marketCategory", false), MarketScreenContent.marketCategory), TuplesKt.to(new RouteKey("marketCompany", false), MarketScreenContent.marketCompany), TuplesKt.to(new RouteKey("marketCompanyCart", false), MarketScreenContent.marketCompanyCart), TuplesKt.to(new RouteKey("marketCart", false), MarketScreenContent.marketCart), TuplesKt.to(new RouteKey("marketSearch", false), MarketScreenContent.marketSearch), TuplesKt.to(new RouteKey("marketMakeOrder", false), MarketScreenContent.marketMakeOrder), TuplesKt.to(new RouteKey("marketCompanyOffers", false), MarketScreenContent.marketCompanyOffers), TuplesKt.to(new RouteKey("marketOfferInfo", false), MarketScreenContent.marketOfferInfo), TuplesKt.to(new RouteKey("marketDemoOfferInfo", false), MarketScreenContent.marketDemoOfferInfo), TuplesKt.to(new RouteKey("marketOrders", false), MarketScreenContent.marketOrders), TuplesKt.to(new RouteKey("marketOrderInfo", false), MarketScreenContent.marketOrderInfo));
                break;
            // Receipts: three routes, all false.
            case 23:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("receiptsMain", false), ReceiptsScreenContent.receiptsMain), TuplesKt.to(new RouteKey("receiptsByMonths", false), ReceiptsScreenContent.receiptsByMonths), TuplesKt.to(new RouteKey("receiptsPayHistory", false), ReceiptsScreenContent.receiptsPayHistory));
                break;
            // News and announcements lists, both false.
            case 22:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("newsList", false), NewsScreenContent.newsList), TuplesKt.to(new RouteKey("announcementsList", false), NewsScreenContent.announcementsList));
                break;
            // Appointments: six routes, and only appointmentCreate carries the flag true.
            case 21:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("appointmentsList", false), AppointmentsScreenContent.appointmentsList), TuplesKt.to(new RouteKey("appointmentInfo", false), AppointmentsScreenContent.appointmentInfo), TuplesKt.to(new RouteKey("appointmentCreate", true), AppointmentsScreenContent.appointmentCreate), TuplesKt.to(new RouteKey("appointmentExecutorSelect", false), AppointmentsScreenContent.appointmentExecutorSelect), TuplesKt.to(new RouteKey("appointmentDateSelect", false), AppointmentsScreenContent.appointmentDateSelect), TuplesKt.to(new RouteKey("appointmentComment", false), AppointmentsScreenContent.appointmentComment));
                break;
            // Rent: every one of the six keys uses true, unlike most other sets.
            case 20:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("myRentHome", true), RentScreenContent.myRentHome), TuplesKt.to(new RouteKey("searchRent", true), RentScreenContent.searchRent), TuplesKt.to(new RouteKey("searchRentDetailed", true), RentScreenContent.searchRentDetailed), TuplesKt.to(new RouteKey("rentBooking", true), RentScreenContent.rentBooking), TuplesKt.to(new RouteKey("myRentBookingDetailed", true), RentScreenContent.myRentBookingDetailed), TuplesKt.to(new RouteKey("selectRentAreaType", true), RentScreenContent.selectRentAreaType));
                break;
            // One route whose key string is main, flag false.
            case 19:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("main", false), MainRouteContent.main));
                break;
            case 18:
                ApartmentsScreenType type = ApartmentsRoot.screenType;
                // Apartment selection and joining: thirteen routes, all flagged true. Keys are
                // used verbatim with their leading capital letters.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("ApartmentsSelect", true), ApartmentsScreenContent.apartmentsSelect), TuplesKt.to(new RouteKey("ApartmentsJoinProfileType", true), ApartmentsScreenContent.apartmentsJoinProfileType), TuplesKt.to(new RouteKey("ApartmentsJoinBmsJoinType", true), ApartmentsScreenContent.apartmentsJoinBmsJoinType), TuplesKt.to(new RouteKey("ApartmentsJoinBmsChooseValue", true), ApartmentsScreenContent.apartmentsJoinBmsChooseValue), TuplesKt.to(new RouteKey("ApartmentsJoinCommerceChooseValue", true), ApartmentsScreenContent.apartmentsJoinCommerceChooseValue), TuplesKt.to(new RouteKey("ApartmentsJoinFillUserdata", true), ApartmentsScreenContent.apartmentsJoinFillUserdata), TuplesKt.to(new RouteKey("ApartmentsJoinBmsManual", true), ApartmentsScreenContent.apartmentsJoinBmsManual), TuplesKt.to(new RouteKey("ApartmentsJoinBmsManualFinal", true), ApartmentsScreenContent.apartmentsJoinBmsManualFinal), TuplesKt.to(new RouteKey("ApartmentsJoinSmartHome", true), ApartmentsScreenContent.apartmentsJoinSmartHome), TuplesKt.to(new RouteKey("ApartmentsJoinCommerceManual", true), ApartmentsScreenContent.apartmentsJoinCommerceManual), TuplesKt.to(new RouteKey("ApartmentsJoinCommerceManualFinal", true), ApartmentsScreenContent.apartmentsJoinCommerceManualFinal), TuplesKt.to(new RouteKey("ApartmentsJoinBmsQRCode", true), ApartmentsScreenContent.apartmentsJoinBmsQRCode), TuplesKt.to(new RouteKey("ApartmentsJoinBmsQRCodeFinal", true), ApartmentsScreenContent.apartmentsJoinBmsQRCodeFinal));
                break;
            // Counters: four routes, all false.
            case 17:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("countersList", false), CountersScreenContent.countersList), TuplesKt.to(new RouteKey("countersGroup", false), CountersScreenContent.countersGroup), TuplesKt.to(new RouteKey("countersSend", false), CountersScreenContent.countersSend), TuplesKt.to(new RouteKey("countersInfo", false), CountersScreenContent.countersInfo));
                break;
            // Acceptance: the main route is true and the confirmation route false.
            case 16:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("apartmentAcceptanceMain", true), ApartmentAcceptanceContent.apartmentAcceptanceMain), TuplesKt.to(new RouteKey("apartmentAcceptanceConfirmation", false), ApartmentAcceptanceContent.apartmentAcceptanceConfirmation));
                break;
            // Profile: eight routes, all false; ProfileMySubscriptions starts with a capital
            // letter while its neighbours do not, and the string is stored exactly as written.
            case 15:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("profileMain", false), ProfileScreenContent.profileMain), TuplesKt.to(new RouteKey("profileSecurity", false), ProfileScreenContent.profileSecurity), TuplesKt.to(new RouteKey("profileSetPassCode", false), ProfileScreenContent.profileSetPassCode), TuplesKt.to(new RouteKey("profileRemovePassCode", false), ProfileScreenContent.profileRemovePassCode), TuplesKt.to(new RouteKey("profileChangePassCode", false), ProfileScreenContent.profileChangePassCode), TuplesKt.to(new RouteKey("profileChangePassword", false), ProfileScreenContent.profileChangePassword), TuplesKt.to(new RouteKey("ProfileMySubscriptions", false), ProfileScreenContent.profileMySubscriptions), TuplesKt.to(new RouteKey("mySubscriptionsPaymentHistory", false), ProfileScreenContent.mySubscriptionsPaymentHistory));
                break;
            // Chats: six routes, with only chatsChat flagged true.
            case 14:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("chatsList", false), ChatsScreenContent.chatsList), TuplesKt.to(new RouteKey("chatsChat", true), ChatsScreenContent.chatsChat), TuplesKt.to(new RouteKey("chatsSettings", false), ChatsScreenContent.chatsSettings), TuplesKt.to(new RouteKey("chatsAddContacts", false), ChatsScreenContent.chatsAddContacts), TuplesKt.to(new RouteKey("chatsCreateNew", false), ChatsScreenContent.chatsCreateNew), TuplesKt.to(new RouteKey("chatsRating", false), ChatsScreenContent.chatsRating));
                break;
            // Main screen stories frames: one route, false.
            case 13:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("mainScreenStoriesFrames", false), MainScreenContent.mainScreenStoriesFrames));
                break;
            // Main screen single bottom route: one route, false.
            case 12:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("mainScreenSingleBottomMain", false), MainScreenContent.mainScreenSingleBottomMain));
                break;
            // Smart home offline main: one route, false.
            case 11:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("smartHomeOfflineMain", false), SmartHomeOfflineContent.smartHomeOfflineMain));
                break;
            // Passage points card: one route, flag true.
            case 10:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("featurePassagePointsCard", true), PassagePointsCardContent.featurePassagePointsCard));
                break;
            // Same fifteen market routes as case 24.
            case 9:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("marketLaunchScreen", false), MarketScreenContent.marketLaunchScreen), TuplesKt.to(new RouteKey("marketCategoriesList", false), MarketScreenContent.marketCategoriesList), TuplesKt.to(new RouteKey("marketEmptyScreen", false), MarketScreenContent.marketEmptyScreen), TuplesKt.to(new RouteKey("marketCatalogue", false), MarketScreenContent.marketCatalogue), TuplesKt.to(new RouteKey("marketCategory", false), MarketScreenContent.marketCategory), TuplesKt.to(new RouteKey("marketCompany", false), MarketScreenContent.marketCompany), TuplesKt.to(new RouteKey("marketCompanyCart", false), MarketScreenContent.marketCompanyCart), TuplesKt.to(new RouteKey("marketCart", false), MarketScreenContent.marketCart), TuplesKt.to(new RouteKey("marketSearch", false), MarketScreenContent.marketSearch), TuplesKt.to(new RouteKey("marketMakeOrder", false), MarketScreenContent.marketMakeOrder), TuplesKt.to(new RouteKey("marketCompanyOffers", false), MarketScreenContent.marketCompanyOffers), TuplesKt.to(new RouteKey("marketOfferInfo", false), MarketScreenContent.marketOfferInfo), TuplesKt.to(new RouteKey("marketDemoOfferInfo", false), MarketScreenContent.marketDemoOfferInfo), TuplesKt.to(new RouteKey("marketOrders", false), MarketScreenContent.marketOrders), TuplesKt.to(new RouteKey("marketOrderInfo", false), MarketScreenContent.marketOrderInfo));
                break;
            // Tickets: seven routes; ticketList and ticketNew are true, the other five false.
            case 29:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("ticketList", true), TicketScreenContent.ticketList), TuplesKt.to(new RouteKey("ticketNew", true), TicketScreenContent.ticketNew), TuplesKt.to(new RouteKey("searchTickets", false), TicketScreenContent.searchTickets), TuplesKt.to(new RouteKey("ticketInfo", false), TicketScreenContent.ticketInfo), TuplesKt.to(new RouteKey("newTicketOnVerification", false), TicketScreenContent.newTicketOnVerification), TuplesKt.to(new RouteKey("ticketAttachFiles", false), TicketScreenContent.ticketAttachFiles), TuplesKt.to(new RouteKey("customTicketAttachedFiles", false), TicketScreenContent.customTicketAttachedFiles));
                break;
            // Fallback for every unlisted value: a single intercoms card route with flag true.
            // Example: new ScreenRouteRegistry(3) and new ScreenRouteRegistry(100) both yield this
            // one-entry table, with kind 3 and 100 respectively.
            default:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("featureIntercomsCard", true), IntercomsScreenContent.featureIntercomsCard));
                break;
            // Objects routes built inline rather than from a static field, because the main entry
            // needs a new ComposableLambdaImpl around ObjectsMainContent with true as its first
            // argument. This matches the boolean constructor called with true, except that kind is
            // 4 here instead of 1.
            case 4:
                Pair[] pairArr = new Pair[2];
                pairArr[0] = TuplesKt.to(new RouteKey("objectsMain", false), new ComposableLambdaImpl(-1157117508, true, new ObjectsMainContent(true, 0)));
                pairArr[1] = TuplesKt.to(new RouteKey("objectInfo", false), ObjectInfoContent.objectInfo);
                // mapOf takes the array as its vararg of pairs, so the two entries keep array
                // order: objectsMain, then objectInfo.
                this.routes = MapsKt.mapOf(pairArr);
                break;
            case 2:
                // Accruals: eight routes. accrualHistory and debtAccruals are false; the other
                // six, including paymentWebView and paymentResult, are true.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("accrualDetailInfo", true), AccrualScreenContent.accrualDetailInfo), TuplesKt.to(new RouteKey("accrualHistory", false), AccrualScreenContent.accrualHistory), TuplesKt.to(new RouteKey("accrualInfo", true), AccrualScreenContent.accrualInfo), TuplesKt.to(new RouteKey("debtAccruals", false), AccrualScreenContent.debtAccruals), TuplesKt.to(new RouteKey("paymentOfAccruals", true), AccrualScreenContent.paymentOfAccruals), TuplesKt.to(new RouteKey("resourceCompanyInfo", true), AccrualScreenContent.resourceCompanyInfo), TuplesKt.to(new RouteKey("paymentWebView", true), AccrualScreenContent.paymentWebView), TuplesKt.to(new RouteKey("paymentResult", true), AccrualScreenContent.paymentResult));
                break;
        }
    }

    /**
     * Builds the objects route set with z forwarded into ObjectsMainContent, giving callers the
     * variant that case 4 hard-codes to true.
     */
    public ScreenRouteRegistry(boolean z) {
        // Kind is always 1 here, whatever z is, so the stored kind cannot tell the z = true and z
        // = false tables apart.
        this.kind = 1;
        Pair[] pairArr = new Pair[2];
        // A new ComposableLambdaImpl and ObjectsMainContent are allocated per instance, so two
        // registries never share this content object, while objectInfo reuses the static
        // ObjectInfoContent field.
        pairArr[0] = TuplesKt.to(new RouteKey("objectsMain", false), new ComposableLambdaImpl(-1157117508, true, new ObjectsMainContent(z, 0)));
        pairArr[1] = TuplesKt.to(new RouteKey("objectInfo", false), ObjectInfoContent.objectInfo);
        this.routes = MapsKt.mapOf(pairArr);
    }

    /**
     * Combines an existing route table with extra routes; kind is stored exactly as passed and has
     * no effect on the result.
     */
    public ScreenRouteRegistry(Map map, LinkedHashMap linkedHashMap, int i) {
        this.kind = i;
        // Both branches run the same merge, so 8 and every other value behave identically.
        switch (i) {
            default:
                // Kotlin Map.plus copies map into a new LinkedHashMap and then puts every entry of
                // linkedHashMap. Neither argument is modified, and on keys equal under RouteKey's
                // equals the second map's value wins while the first map's position is kept.
                // Example: {A→x, B→y} plus {B→z, C→w} gives {A→x, B→z, C→w}.
                this.routes = MapsKt.plus(map, linkedHashMap);
                return;
            case 8:
                this.routes = MapsKt.plus(map, linkedHashMap);
                return;
        }
    }

    /**
     * Registers one route named by screenSpec.route, flag false, with content chosen by i. A null
     * screenSpec fails with a NullPointerException on the field read.
     */
    public ScreenRouteRegistry(ScreenSpec screenSpec, int i) {
        this.kind = i;
        switch (i) {
            // Kind 6 pairs the route with the primary content.
            case 6:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey(screenSpec.route, false), DefaultScreenContent.primaryScreen));
                return;
            // Kind 7 pairs it with the secondary content.
            case 7:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey(screenSpec.route, false), DefaultScreenContent.secondaryScreen));
                return;
            // Any other value, including numbers the int constructor gives meaning to such as 2,
            // pairs the route with the default content.
            default:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey(screenSpec.route, false), DefaultScreenContent.defaultScreen));
                return;
        }
    }

    /**
     * RouteMap accessor, the intended read path for the table built by whichever constructor ran.
     */
    @Override
    public final Map getRoutes() {
        // Every branch, default included, returns the same routes field, so the result never
        // depends on kind. A new kind therefore needs a case only in a constructor, not here.
        switch (this.kind) {
            case 0:
                return this.routes;
            case 1:
                return this.routes;
            case 2:
                return this.routes;
            case 3:
                return this.routes;
            case 4:
                return this.routes;
            case 5:
                return this.routes;
            case 6:
                return this.routes;
            case 7:
                return this.routes;
            case 8:
                return this.routes;
            case 9:
                return this.routes;
            case 10:
                return this.routes;
            case 11:
                return this.routes;
            case 12:
                return this.routes;
            case 13:
                return this.routes;
            case 14:
                return this.routes;
            case 15:
                return this.routes;
            case 16:
                return this.routes;
            case 17:
                return this.routes;
            case 18:
                return this.routes;
            case 19:
                return this.routes;
            case 20:
                return this.routes;
            case 21:
                return this.routes;
            case 22:
                return this.routes;
            case 23:
                return this.routes;
            case 24:
                return this.routes;
            case 25:
                return this.routes;
            case 26:
                return this.routes;
            case 27:
                return this.routes;
            case 28:
                return this.routes;
            // Covers kinds above 28 and negatives, such as 29 or values passed through the merge
            // constructor, with the same result as the listed cases.
            default:
                return this.routes;
        }
    }
}
