package wifiScan

/** A Wi-Fi network in range: its name, its access point's address and its level (dBm). */
data class WiFiNetworkInfo(val ssid: String, val bssid: String, val level: Int)
