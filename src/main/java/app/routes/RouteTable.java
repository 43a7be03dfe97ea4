/*
 * Builds the fixed lookup from RouteKey to route constant for one numbered screen group and
 * exposes it through the RouteMap interface. The constructor switches on kind once. For most
 * groups it fills a Pair array with TuplesKt.to entries and turns it into a map with MapsKt.mapOf;
 * single-screen groups pass one pair directly. The result is stored in routes and never rebuilt,
 * so getRoutes returns that same instance for the whole life of the object.
 */
package app.routes;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.subaccounts.SubAccountsRoute;

import app.subscriptions.SubscriptionSheets;

import app.services.ServicesRoute;

import app.actions3.VehiclesRoute;

import app.estate.EstateRoute;

import app.more.MoreRoute;

import app.smarthome.SmartHomeRoute;

import app.uniservice.UniserviceRoute;

import app.cameras.CameraRoute;

import app.onboarding.OnboardingRoute;

import app.home.NavigationRoute;

import app.stuffpasses.BrinoVanRoute;

import app.pass.MyPassRoute;

import app.navigation.RouteKey;
import app.navigation.RouteMap;

/**
 * Route table of one screen group, chosen by {@code kind}; any kind not listed falls back to the debtor screen.
 */
public final class RouteTable implements RouteMap {

    /**
     * Group selector given to the constructor; only 1 to 15 pick a listed table, and every other
     * value, including 0 and negatives, gets the fallback table.
     */
    public final int kind;
    /**
     * Raw Map holding the table chosen by kind; it is assigned in exactly one switch branch and is
     * what getRoutes hands out.
     */
    public final Map routes;

    /**
     * Each branch must assign routes exactly once because the field is final; a branch that
     * skipped it would not compile.
     */
    public RouteTable(int kind) {
        this.kind = kind;
        // In the array branches the array length must equal the number of slots filled; an
        // unfilled null slot would make mapOf fail when it destructures that pair.
        switch (kind) {
            case 1:
                // Sub-account profile screens: eight slots, indices 0 to 7, one per RouteKey.
                Pair[] pr1 = new Pair[8];
                pr1[0] = TuplesKt.to(new RouteKey("profileSubAccountsList", false), SubAccountsRoute.LIST);
                pr1[1] = TuplesKt.to(new RouteKey("profileSubAccountsCreate", false), SubAccountsRoute.CREATE);
                pr1[2] = TuplesKt.to(new RouteKey("profileSubAccountsChooseValue", false), SubAccountsRoute.CHOOSE_VALUE);
                pr1[3] = TuplesKt.to(new RouteKey("profileSubAccountsEdit", false), SubAccountsRoute.EDIT);
                pr1[4] = TuplesKt.to(new RouteKey("profileSubAccountsInfo", false), SubAccountsRoute.INFO);
                pr1[5] = TuplesKt.to(new RouteKey("profileSubAccountsRequestsInfo", false), SubAccountsRoute.REQUESTS_INFO);
                pr1[6] = TuplesKt.to(new RouteKey("profileSubAccountsRequestsUserSettings", false), SubAccountsRoute.REQUESTS_USER_SETTINGS);
                // This entry uses a smart-home key name but maps to a SubAccountsRoute constant,
                // so it belongs to this group and not to kind 9.
                pr1[7] = TuplesKt.to(new RouteKey("profileSmartHomeSettingsAccessScenario", false), SubAccountsRoute.SMART_HOME_SETTINGS_ACCESS_SCENARIO);
                // mapOf keeps the array order for iteration; if two keys compare equal, the later
                // pair replaces the earlier one.
                this.routes = MapsKt.mapOf(pr1);
                break;
            case 2:
                // Subscription sheets; only the confirm sheet sets the RouteKey flag to true.
                Pair[] pr2 = new Pair[3];
                pr2[0] = TuplesKt.to(new RouteKey("mySubscriptionsEditSheet", false), SubscriptionSheets.EDIT_SHEET);
                pr2[1] = TuplesKt.to(new RouteKey("mySubscriptionsConfirmSheet", true), SubscriptionSheets.CONFIRM_SHEET);
                pr2[2] = TuplesKt.to(new RouteKey("mySubscriptionsReplenishmentSheet", false), SubscriptionSheets.REPLENISHMENT_SHEET);
                this.routes = MapsKt.mapOf(pr2);
                break;
            case 3:
                // A single pair goes straight to mapOf without an array, giving a one-entry map;
                // kinds 6, 7, 8, 11 and 13 do the same.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("servicesSingleBottomMain", false), ServicesRoute.SINGLE_BOTTOM_MAIN));
                break;
            case 4:
                // Vehicle profile screens: four entries, indices 0 to 3.
                Pair[] pr4 = new Pair[4];
                pr4[0] = TuplesKt.to(new RouteKey("profileVehiclesList", false), VehiclesRoute.LIST);
                pr4[1] = TuplesKt.to(new RouteKey("profileVehiclesCreate", false), VehiclesRoute.CREATE);
                pr4[2] = TuplesKt.to(new RouteKey("profileVehiclesEdit", false), VehiclesRoute.EDIT);
                pr4[3] = TuplesKt.to(new RouteKey("profileVehiclesInfo", false), VehiclesRoute.INFO);
                this.routes = MapsKt.mapOf(pr4);
                break;
            case 5:
                // Estate screens for kind 5; its PRE_MAIN entry is not here but is the sole entry
                // of kind 6, so the two groups never share a key.
                Pair[] pr5 = new Pair[8];
                pr5[0] = TuplesKt.to(new RouteKey("preMainMap", false), EstateRoute.PRE_MAIN_MAP);
                pr5[1] = TuplesKt.to(new RouteKey("complexInfo", false), EstateRoute.COMPLEX_INFO);
                pr5[2] = TuplesKt.to(new RouteKey("estateObjects", false), EstateRoute.ESTATE_OBJECTS);
                pr5[3] = TuplesKt.to(new RouteKey("favoritesEstateObjects", false), EstateRoute.FAVORITES_ESTATE_OBJECTS);
                pr5[4] = TuplesKt.to(new RouteKey("estateObjectInfo", false), EstateRoute.ESTATE_OBJECT_INFO);
                pr5[5] = TuplesKt.to(new RouteKey("developerInfo", false), EstateRoute.DEVELOPER_INFO);
                pr5[6] = TuplesKt.to(new RouteKey("preNews", false), EstateRoute.PRE_NEWS);
                pr5[7] = TuplesKt.to(new RouteKey("tourAndReserveForm", false), EstateRoute.TOUR_AND_RESERVE_FORM);
                this.routes = MapsKt.mapOf(pr5);
                break;
            case 6:
                // One-entry group whose RouteKey flag is true, unlike the single-entry groups for
                // kinds 3, 7 and 8.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("preMain", true), EstateRoute.PRE_MAIN));
                break;
            case 7:
                // Built the same way as kinds 3 and 8; only the key string and the route enum
                // differ.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("moreSingleBottomMain", false), MoreRoute.SINGLE_BOTTOM_MAIN));
                break;
            case 8:
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("smartHomeSingleBottomMain", false), SmartHomeRoute.SINGLE_BOTTOM_MAIN));
                break;
            case 9:
                // Largest table: 41 slots, indices 0 to 40. Adding a screen means raising this
                // length and filling the new index, or mapOf will meet a null slot or the
                // assignment will go out of bounds.
                Pair[] pr9 = new Pair[41];
                pr9[0] = TuplesKt.to(new RouteKey("smartHomeSettings", false), SmartHomeRoute.SETTINGS);
                // The boolean flag is set per entry and varies inside this group (true here, false
                // for the entries on either side), so copying an entry must keep its flag.
                pr9[1] = TuplesKt.to(new RouteKey("smartHomeDeviceInfo", true), SmartHomeRoute.DEVICE_INFO);
                pr9[2] = TuplesKt.to(new RouteKey("smartHomeDeviceSettings", false), SmartHomeRoute.DEVICE_SETTINGS);
                pr9[3] = TuplesKt.to(new RouteKey("smartHomeDeviceSignalFrameLandscape", true), SmartHomeRoute.DEVICE_SIGNAL_FRAME_LANDSCAPE);
                pr9[4] = TuplesKt.to(new RouteKey("smartHomeDeviceSignalsByBlock", false), SmartHomeRoute.DEVICE_SIGNALS_BY_BLOCK);
                pr9[5] = TuplesKt.to(new RouteKey("smartHomeDeviceSignalUniremoteConfig", false), SmartHomeRoute.DEVICE_SIGNAL_UNIREMOTE_CONFIG);
                pr9[6] = TuplesKt.to(new RouteKey("smartHomeDeviceSignalsArchive", false), SmartHomeRoute.DEVICE_SIGNALS_ARCHIVE);
                pr9[7] = TuplesKt.to(new RouteKey("smartHomeDeviceSignalsRename", false), SmartHomeRoute.DEVICE_SIGNALS_RENAME);
                pr9[8] = TuplesKt.to(new RouteKey("smartHomeDeviceSignalKeyListEdit", false), SmartHomeRoute.DEVICE_SIGNAL_KEY_LIST_EDIT);
                pr9[9] = TuplesKt.to(new RouteKey("smartHomeDeviceType", false), SmartHomeRoute.DEVICE_TYPE);
                pr9[10] = TuplesKt.to(new RouteKey("smartHomeWiFiDevices", false), SmartHomeRoute.WIFI_DEVICES);
                pr9[11] = TuplesKt.to(new RouteKey("smartHomeWiFiNetworks", false), SmartHomeRoute.WIFI_NETWORKS);
                pr9[12] = TuplesKt.to(new RouteKey("smartHomeNetworkSettings", false), SmartHomeRoute.NETWORK_SETTINGS);
                pr9[13] = TuplesKt.to(new RouteKey("smartHomeConfirmNetworkSettings", false), SmartHomeRoute.CONFIRM_NETWORK_SETTINGS);
                pr9[14] = TuplesKt.to(new RouteKey("smartHomeConnectDevices", false), SmartHomeRoute.CONNECT_DEVICES);
                pr9[15] = TuplesKt.to(new RouteKey("smartHomeSuccessConnecting", false), SmartHomeRoute.SUCCESS_CONNECTING);
                pr9[16] = TuplesKt.to(new RouteKey("smartHomeAddDeviceToRoom", true), SmartHomeRoute.ADD_DEVICE_TO_ROOM);
                pr9[17] = TuplesKt.to(new RouteKey("smartHomeAddDeviceToNewRoom", true), SmartHomeRoute.ADD_DEVICE_TO_NEW_ROOM);
                pr9[18] = TuplesKt.to(new RouteKey("smartHomeCreateNewRoom", false), SmartHomeRoute.CREATE_NEW_ROOM);
                pr9[19] = TuplesKt.to(new RouteKey("smartHomeAddDeviceByQRCode", false), SmartHomeRoute.ADD_DEVICE_BY_QR_CODE);
                pr9[20] = TuplesKt.to(new RouteKey("smartHomeRoomsEditor", false), SmartHomeRoute.ROOMS_EDITOR);
                pr9[21] = TuplesKt.to(new RouteKey("smartHomeRoomsEditMode", false), SmartHomeRoute.ROOMS_EDIT_MODE);
                pr9[22] = TuplesKt.to(new RouteKey("smartHomeNewRoomWithDevices", false), SmartHomeRoute.NEW_ROOM_WITH_DEVICES);
                pr9[23] = TuplesKt.to(new RouteKey("smartHomeViewRoom", false), SmartHomeRoute.VIEW_ROOM);
                pr9[24] = TuplesKt.to(new RouteKey("smartHomeEventsMain", false), SmartHomeRoute.EVENTS_MAIN);
                pr9[25] = TuplesKt.to(new RouteKey("smartHomeEventsFilter", false), SmartHomeRoute.EVENTS_FILTER);
                pr9[26] = TuplesKt.to(new RouteKey("smartHomeScenariosList", true), SmartHomeRoute.SCENARIOS_LIST);
                pr9[27] = TuplesKt.to(new RouteKey("smartHomeScenarioCreate", true), SmartHomeRoute.SCENARIO_CREATE);
                pr9[28] = TuplesKt.to(new RouteKey("smartHomeScenarioSettings", false), SmartHomeRoute.SCENARIO_SETTINGS);
                pr9[29] = TuplesKt.to(new RouteKey("smartHomeScenarioSettingsName", false), SmartHomeRoute.SCENARIO_SETTINGS_NAME);
                pr9[30] = TuplesKt.to(new RouteKey("smartHomeAutoScenariosModes", false), SmartHomeRoute.AUTO_SCENARIOS_MODES);
                pr9[31] = TuplesKt.to(new RouteKey("smartHomeAvailableDevices", false), SmartHomeRoute.AVAILABLE_DEVICES);
                pr9[32] = TuplesKt.to(new RouteKey("smartHomeLoginDevice", false), SmartHomeRoute.LOGIN_DEVICE);
                pr9[33] = TuplesKt.to(new RouteKey("smartHomeChooseDevice", false), SmartHomeRoute.CHOOSE_DEVICE);
                pr9[34] = TuplesKt.to(new RouteKey("smartHomeDeviceNetworkList", false), SmartHomeRoute.DEVICE_NETWORK_LIST);
                pr9[35] = TuplesKt.to(new RouteKey("smartHomeChangeDeviceNetwork", false), SmartHomeRoute.CHANGE_DEVICE_NETWORK);
                pr9[36] = TuplesKt.to(new RouteKey("smartHomeScenarioOauth2", false), SmartHomeRoute.SCENARIO_OAUTH2);
                pr9[37] = TuplesKt.to(new RouteKey("smartHomeAutoSwitchingModes", false), SmartHomeRoute.AUTO_SWITCHING_MODES);
                pr9[38] = TuplesKt.to(new RouteKey("smartHomePinCodeDevice", false), SmartHomeRoute.PIN_CODE_DEVICE);
                pr9[39] = TuplesKt.to(new RouteKey("smartHomeDeviceAbout", false), SmartHomeRoute.DEVICE_ABOUT);
                pr9[40] = TuplesKt.to(new RouteKey("smartHomeDevicesOnboarding", false), SmartHomeRoute.DEVICES_ONBOARDING);
                // With 41 distinct key strings the map holds 41 entries, as long as RouteKey
                // equality tells these names apart.
                this.routes = MapsKt.mapOf(pr9);
                break;
            case 10:
                // Receipt and payment screens; only the receipt list sets the flag to true.
                Pair[] pr10 = new Pair[3];
                pr10[0] = TuplesKt.to(new RouteKey("uniserviceReceiptList", true), UniserviceRoute.RECEIPT_LIST);
                pr10[1] = TuplesKt.to(new RouteKey("uniserviceReceiptDetails", false), UniserviceRoute.RECEIPT_DETAILS);
                pr10[2] = TuplesKt.to(new RouteKey("uniservicePaymentDetails", false), UniserviceRoute.PAYMENT_DETAILS);
                this.routes = MapsKt.mapOf(pr10);
                break;
            case 11:
                // Camera card group: a single entry, built with a direct mapOf call.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("featureCamerasCard", false), CameraRoute.CAMERAS_CARD));
                break;
            case 12:
                // Onboarding and login group: 23 slots, indices 0 to 22, with mostly true flags
                // for the login, recovery, passcode and registration steps.
                Pair[] pr12 = new Pair[23];
                pr12[0] = TuplesKt.to(new RouteKey("splash", false), OnboardingRoute.SPLASH);
                pr12[1] = TuplesKt.to(new RouteKey("onboarding", false), OnboardingRoute.ONBOARDING);
                pr12[2] = TuplesKt.to(new RouteKey("start", true), OnboardingRoute.START);
                pr12[3] = TuplesKt.to(new RouteKey("loginPhoneWithPasswordScreen", true), OnboardingRoute.LOGIN_PHONE_WITH_PASSWORD);
                pr12[4] = TuplesKt.to(new RouteKey("loginPasswordScreen", true), OnboardingRoute.LOGIN_PASSWORD);
                pr12[5] = TuplesKt.to(new RouteKey("loginCodeScreen", true), OnboardingRoute.LOGIN_CODE);
                pr12[6] = TuplesKt.to(new RouteKey("loginPhoneCodeAgreementScreen", true), OnboardingRoute.LOGIN_PHONE_CODE_AGREEMENT);
                pr12[7] = TuplesKt.to(new RouteKey("loginCodeConfirmScreen", true), OnboardingRoute.LOGIN_CODE_CONFIRM);
                pr12[8] = TuplesKt.to(new RouteKey("loginBlockScreen", true), OnboardingRoute.LOGIN_BLOCK);
                pr12[9] = TuplesKt.to(new RouteKey("loginAuthChooseScreen", true), OnboardingRoute.LOGIN_AUTH_CHOOSE);
                pr12[10] = TuplesKt.to(new RouteKey("recoveryPasswordStep1", true), OnboardingRoute.RECOVERY_PASSWORD_STEP1);
                pr12[11] = TuplesKt.to(new RouteKey("recoveryPasswordStep2", true), OnboardingRoute.RECOVERY_PASSWORD_STEP2);
                pr12[12] = TuplesKt.to(new RouteKey("setPasscode", true), OnboardingRoute.SET_PASSCODE);
                pr12[13] = TuplesKt.to(new RouteKey("setFingerprint", true), OnboardingRoute.SET_FINGERPRINT);
                pr12[14] = TuplesKt.to(new RouteKey("registrationForm", true), OnboardingRoute.REGISTRATION_FORM);
                pr12[15] = TuplesKt.to(new RouteKey("registrationConfirmSms", true), OnboardingRoute.REGISTRATION_CONFIRM_SMS);
                pr12[16] = TuplesKt.to(new RouteKey("biometricAuth", true), OnboardingRoute.BIOMETRIC_AUTH);
                pr12[17] = TuplesKt.to(new RouteKey("apartmentChoose", false), OnboardingRoute.APARTMENT_CHOOSE);
                pr12[18] = TuplesKt.to(new RouteKey("selectProfileType", false), OnboardingRoute.SELECT_PROFILE_TYPE);
                // The key string starts with a capital letter, unlike its neighbours; it is passed
                // exactly as written, so changing the case changes the key built here.
                pr12[19] = TuplesKt.to(new RouteKey("ProfileParkingMain", false), OnboardingRoute.PROFILE_PARKING_MAIN);
                pr12[20] = TuplesKt.to(new RouteKey("ProfilePantryMain", false), OnboardingRoute.PROFILE_PANTRY_MAIN);
                pr12[21] = TuplesKt.to(new RouteKey("apartmentAutoSwitch", false), OnboardingRoute.APARTMENT_AUTO_SWITCH);
                pr12[22] = TuplesKt.to(new RouteKey("disabledScreen", true), OnboardingRoute.DISABLED_SCREEN);
                this.routes = MapsKt.mapOf(pr12);
                break;
            case 13:
                // Home navigation group with one entry.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("navigationHome", false), NavigationRoute.HOME));
                break;
            case 14:
                // Five entries, indices 0 to 4, mapped to BrinoVanRoute constants under keys that
                // start with stuffPasses.
                Pair[] pr14 = new Pair[5];
                pr14[0] = TuplesKt.to(new RouteKey("stuffPassesMain", false), BrinoVanRoute.MAIN);
                pr14[1] = TuplesKt.to(new RouteKey("stuffPassesCreate", false), BrinoVanRoute.CREATE);
                pr14[2] = TuplesKt.to(new RouteKey("stuffPassesSelectItem", false), BrinoVanRoute.SELECT_ITEM);
                pr14[3] = TuplesKt.to(new RouteKey("stuffPassesPhoneContacts", false), BrinoVanRoute.PHONE_CONTACTS);
                pr14[4] = TuplesKt.to(new RouteKey("stuffPassesDetails", false), BrinoVanRoute.DETAILS);
                this.routes = MapsKt.mapOf(pr14);
                break;
            case 15:
                // Pass access screens: 18 slots, indices 0 to 17.
                Pair[] pr15 = new Pair[18];
                pr15[0] = TuplesKt.to(new RouteKey("myPassDetails", false), MyPassRoute.DETAILS);
                pr15[1] = TuplesKt.to(new RouteKey("myPassAccessSettings", false), MyPassRoute.ACCESS_SETTINGS);
                pr15[2] = TuplesKt.to(new RouteKey("myPassAccessFace", false), MyPassRoute.ACCESS_FACE);
                pr15[3] = TuplesKt.to(new RouteKey("myPassAccessFaceDelete", false), MyPassRoute.ACCESS_FACE_DELETE);
                pr15[4] = TuplesKt.to(new RouteKey("myPassAccessFinger", true), MyPassRoute.ACCESS_FINGER);
                pr15[5] = TuplesKt.to(new RouteKey("myPassAccessFingerDelete", false), MyPassRoute.ACCESS_FINGER_DELETE);
                // The key string and the ACCESS_PIN constant are named differently; both are kept
                // as written, and renaming either one changes which key pairs with which route.
                pr15[6] = TuplesKt.to(new RouteKey("myPassVelviLio", false), MyPassRoute.ACCESS_PIN);
                pr15[7] = TuplesKt.to(new RouteKey("myPassVelviLioDelete", false), MyPassRoute.ACCESS_PIN_DELETE);
                pr15[8] = TuplesKt.to(new RouteKey("myPassAccessQr", false), MyPassRoute.ACCESS_QR);
                pr15[9] = TuplesKt.to(new RouteKey("myPassAccessQrDelete", false), MyPassRoute.ACCESS_QR_DELETE);
                pr15[10] = TuplesKt.to(new RouteKey("myPassAccessCardKeys", false), MyPassRoute.ACCESS_CARD_KEYS);
                pr15[11] = TuplesKt.to(new RouteKey("myPassAccessCard", true), MyPassRoute.ACCESS_CARD);
                // Another key that starts with a capital letter and ends in Screen, unlike the
                // rest of this group; keep it exactly as written.
                pr15[12] = TuplesKt.to(new RouteKey("MyPassAccessCardKeyInfoScreen", false), MyPassRoute.ACCESS_CARD_KEY_INFO);
                pr15[13] = TuplesKt.to(new RouteKey("myPassAccessBluetoothChoose", false), MyPassRoute.ACCESS_BLUETOOTH_CHOOSE);
                pr15[14] = TuplesKt.to(new RouteKey("myPassAccessBluetoothReader", true), MyPassRoute.ACCESS_BLUETOOTH_READER);
                pr15[15] = TuplesKt.to(new RouteKey("myPassAccessBluetoothKeys", false), MyPassRoute.ACCESS_BLUETOOTH_KEYS);
                pr15[16] = TuplesKt.to(new RouteKey("myPassAccessBluetoothKeyInfo", false), MyPassRoute.ACCESS_BLUETOOTH_KEY_INFO);
                pr15[17] = TuplesKt.to(new RouteKey("myPassAccessBluetoothQr", false), MyPassRoute.ACCESS_BLUETOOTH_QR);
                this.routes = MapsKt.mapOf(pr15);
                break;
            default:
                // Reached for kind 0 and for any value above 15 or below 1, for example kind 16 or
                // -1, giving a one-entry map.
                this.routes = MapsKt.mapOf(TuplesKt.to(new RouteKey("debtorMainScreen", false), DefaultRoute.DEBTOR_MAIN));
                break;
        }
    }

    /**
     * Returns the map built in the constructor without copying it, so callers see the same
     * instance on every call.
     */
    @Override
    public final Map getRoutes() {
        // Every branch returns the same field, so the result depends only on which table the
        // constructor chose, not on this switch.
        switch (kind) {
            case 0: return routes;
            case 1: return routes;
            case 2: return routes;
            case 3: return routes;
            case 4: return routes;
            case 5: return routes;
            case 6: return routes;
            case 7: return routes;
            case 8: return routes;
            case 9: return routes;
            case 10: return routes;
            case 11: return routes;
            case 12: return routes;
            case 13: return routes;
            case 14: return routes;
            // Covers kind 15 and every value outside 0 to 14, and still returns the stored field.
            default: return routes;
        }
    }
}
