/*
 * Builds, once at class load, the Android permission-name lists each feature requests, choosing
 * entries by the running SDK level, plus two settings action strings. Bluetooth uses the split
 * scan/connect/advertise permissions from API 31 and the legacy pair before that. Storage reads
 * use media-audio access from API 33, need nothing on 31 and 32, and use external-storage reads
 * earlier; writes need nothing from API 29. STORAGE joins the read and write lists, and SIP adds
 * notification posting from API 33.
 */
package app.permissions;

import android.os.Build;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AndroidPermissions {

    public static final List BLUETOOTH;

    public static final List BLUETOOTH_CONNECT;

    public static final List CONTACTS;

    public static final List CAMERA;

    public static final List MICROPHONE;

    public static final List READ_STORAGE;

    public static final List WRITE_STORAGE;

    public static final List STORAGE;

    public static final List BACKGROUND_LOCATION;

    public static final List LOCATION;

    public static final List NETWORK;

    public static final List SIP;

    public static final String EXACT_ALARM_SETTINGS;

    public static final String LOCATION_SETTINGS;

    static {
        List bluetooth;
        // Read once, so every list below is fixed for the life of the process.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 31) {
            bluetooth = CollectionsKt.listOf((Object[]) new String[]{"android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"});
        } else {
            bluetooth = CollectionsKt.listOf((Object[]) new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"});
        }
        BLUETOOTH = bluetooth;
        List bluetoothConnect;
        if (sdk >= 31) {
            // On API 31 and later this is BLUETOOTH without scan; below 31 it matches BLUETOOTH.
            bluetoothConnect = CollectionsKt.listOf((Object[]) new String[]{"android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"});
        } else {
            bluetoothConnect = CollectionsKt.listOf((Object[]) new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"});
        }
        BLUETOOTH_CONNECT = bluetoothConnect;
        List contacts = CollectionsKt.listOf("android.permission.READ_CONTACTS");
        CONTACTS = contacts;
        List<String> camera = CollectionsKt.listOf("android.permission.CAMERA");
        CAMERA = camera;
        List microphone = CollectionsKt.listOf("android.permission.RECORD_AUDIO");
        MICROPHONE = microphone;
        // Example: on API 32 both the read and write lists are empty, so STORAGE is empty; on API
        // 28 STORAGE holds the external read and write permissions.
        List readStorage = sdk >= 33 ? CollectionsKt.listOf("android.permission.READ_MEDIA_AUDIO") : sdk >= 31 ? CollectionsKt.emptyList() : CollectionsKt.listOf("android.permission.READ_EXTERNAL_STORAGE");
        READ_STORAGE = readStorage;
        List writeStorage = sdk >= 29 ? CollectionsKt.emptyList() : CollectionsKt.listOf("android.permission.WRITE_EXTERNAL_STORAGE");
        WRITE_STORAGE = writeStorage;
        STORAGE = CollectionsKt.plus((Collection) readStorage, (Iterable) writeStorage);
        // Empty before API 29, where no separate background-location permission is listed.
        List backgroundLocation = sdk >= 29 ? CollectionsKt.listOf("android.permission.ACCESS_BACKGROUND_LOCATION") : CollectionsKt.emptyList();
        BACKGROUND_LOCATION = backgroundLocation;
        List<String> location = CollectionsKt.listOf("android.permission.ACCESS_FINE_LOCATION");
        LOCATION = location;
        // Pairs fine location with the permission to change network state.
        NETWORK = CollectionsKt.listOf((Object[]) new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.CHANGE_NETWORK_STATE"});
        SIP = sdk >= 33 ? CollectionsKt.listOf((Object[]) new String[]{"android.permission.USE_SIP", "android.permission.POST_NOTIFICATIONS"}) : CollectionsKt.listOf("android.permission.USE_SIP");
        EXACT_ALARM_SETTINGS = "android.settings.REQUEST_SCHEDULE_EXACT_ALARM";
        LOCATION_SETTINGS = "android.settings.LOCATION_SOURCE_SETTINGS";
    }

    // The names that the permission dialogs read: the same lists as STORAGE and BLUETOOTH.
    public static final List storagePermissions = STORAGE;

    /**
     * Relies on textual order: the static block has already assigned BLUETOOTH and STORAGE when
     * these initializers run.
     */
    public static final List bluetoothPermissions = BLUETOOTH;
}
