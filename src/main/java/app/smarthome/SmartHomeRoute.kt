package app.smarthome

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 8, RouteTable kind 9: each draws its screen. */
object SmartHomeRoute {
    @JvmField val SINGLE_BOTTOM_MAIN: RouteContent = { SmartHomeSingleBottomMainRoute(it) }
    @JvmField val SETTINGS: RouteContent = { SmartHomeSettingsRoute(it) }
    @JvmField val DEVICE_INFO: RouteContent = { SmartHomeDeviceInfoRoute(it) }
    @JvmField val DEVICE_SETTINGS: RouteContent = { SmartHomeDeviceSettingsRoute(it) }
    @JvmField val DEVICE_SIGNAL_FRAME_LANDSCAPE: RouteContent = { SmartHomeDeviceSignalFrameLandscapeRoute(it) }
    @JvmField val DEVICE_SIGNALS_BY_BLOCK: RouteContent = { SmartHomeDeviceSignalsByBlockRoute(it) }
    @JvmField val DEVICE_SIGNAL_UNIREMOTE_CONFIG: RouteContent = { SmartHomeDeviceSignalUniremoteConfigRoute(it) }
    @JvmField val DEVICE_SIGNALS_ARCHIVE: RouteContent = { SmartHomeDeviceSignalsArchiveRoute(it) }
    @JvmField val DEVICE_SIGNALS_RENAME: RouteContent = { SmartHomeDeviceSignalsRenameRoute(it) }
    @JvmField val DEVICE_SIGNAL_KEY_LIST_EDIT: RouteContent = { SmartHomeDeviceSignalKeyListEditRoute(it) }
    @JvmField val DEVICE_TYPE: RouteContent = { SmartHomeDeviceTypeRoute(it) }
    @JvmField val WIFI_DEVICES: RouteContent = { SmartHomeWiFiDevicesRoute(it) }
    @JvmField val WIFI_NETWORKS: RouteContent = { SmartHomeWiFiNetworksRoute(it) }
    @JvmField val NETWORK_SETTINGS: RouteContent = { SmartHomeNetworkSettingsRoute(it) }
    @JvmField val CONFIRM_NETWORK_SETTINGS: RouteContent = { SmartHomeConfirmNetworkSettingsRoute(it) }
    @JvmField val CONNECT_DEVICES: RouteContent = { SmartHomeConnectDevicesRoute(it) }
    @JvmField val SUCCESS_CONNECTING: RouteContent = { SmartHomeSuccessConnectingRoute(it) }
    @JvmField val ADD_DEVICE_TO_ROOM: RouteContent = { SmartHomeAddDeviceToRoomRoute(it) }
    @JvmField val ADD_DEVICE_TO_NEW_ROOM: RouteContent = { SmartHomeAddDeviceToNewRoomRoute(it) }
    @JvmField val CREATE_NEW_ROOM: RouteContent = { SmartHomeCreateNewRoomRoute(it) }
    @JvmField val ADD_DEVICE_BY_QR_CODE: RouteContent = { SmartHomeAddDeviceByQRCodeRoute(it) }
    @JvmField val ROOMS_EDITOR: RouteContent = { SmartHomeRoomsEditorRoute(it) }
    @JvmField val ROOMS_EDIT_MODE: RouteContent = { SmartHomeRoomsEditModeRoute(it) }
    @JvmField val NEW_ROOM_WITH_DEVICES: RouteContent = { SmartHomeNewRoomWithDevicesRoute(it) }
    @JvmField val VIEW_ROOM: RouteContent = { SmartHomeViewRoomRoute(it) }
    @JvmField val EVENTS_MAIN: RouteContent = { SmartHomeEventsMainRoute(it) }
    @JvmField val EVENTS_FILTER: RouteContent = { SmartHomeEventsFilterRoute(it) }
    @JvmField val SCENARIOS_LIST: RouteContent = { SmartHomeScenariosListRoute(it) }
    @JvmField val SCENARIO_CREATE: RouteContent = { SmartHomeScenarioCreateRoute(it) }
    @JvmField val SCENARIO_SETTINGS: RouteContent = { SmartHomeScenarioSettingsRoute(it) }
    @JvmField val SCENARIO_SETTINGS_NAME: RouteContent = { SmartHomeScenarioSettingsNameRoute(it) }
    @JvmField val AUTO_SCENARIOS_MODES: RouteContent = { SmartHomeAutoScenariosModesRoute(it) }
    @JvmField val AVAILABLE_DEVICES: RouteContent = { SmartHomeAvailableDevicesRoute(it) }
    @JvmField val LOGIN_DEVICE: RouteContent = { SmartHomeLoginDeviceRoute(it) }
    @JvmField val CHOOSE_DEVICE: RouteContent = { SmartHomeChooseDeviceRoute(it) }
    @JvmField val DEVICE_NETWORK_LIST: RouteContent = { SmartHomeDeviceNetworkListRoute(it) }
    @JvmField val CHANGE_DEVICE_NETWORK: RouteContent = { SmartHomeChangeDeviceNetworkRoute(it) }
    @JvmField val SCENARIO_OAUTH2: RouteContent = { SmartHomeScenarioOauth2Route(it) }
    @JvmField val AUTO_SWITCHING_MODES: RouteContent = { SmartHomeAutoSwitchingModesRoute(it) }
    @JvmField val PIN_CODE_DEVICE: RouteContent = { SmartHomePinCodeDeviceRoute(it) }
    @JvmField val DEVICE_ABOUT: RouteContent = { SmartHomeDeviceAboutRoute(it) }
    @JvmField val DEVICES_ONBOARDING: RouteContent = { SmartHomeDevicesOnboardingRoute(it) }
}
