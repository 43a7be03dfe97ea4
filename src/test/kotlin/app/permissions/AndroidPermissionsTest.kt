/*
 * Checks the permission groups in AndroidPermissions as they resolve on the SDK level Robolectric
 * runs, then checks that every permission in the listed groups is requested in the app's manifest.
 * The declared set is read from PackageManager, and any permission that is used but not declared
 * makes the test fail.
 */
package app.permissions

import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The groups that the app requests at run time, on SDK 35, and the manifest that must declare them. */
@RunWith(RobolectricTestRunner::class)
class AndroidPermissionsTest {

    @Test
    fun groupsFollowTheSdkLevelAndAreDeclared() {
        // At this SDK level the storage group resolves to READ_MEDIA_AUDIO alone.
        assertEquals(listOf("android.permission.READ_MEDIA_AUDIO"), AndroidPermissions.STORAGE)
        assertEquals(listOf("android.permission.USE_SIP", "android.permission.POST_NOTIFICATIONS"), AndroidPermissions.SIP)
        assertTrue("android.permission.BLUETOOTH_SCAN" in AndroidPermissions.BLUETOOTH)

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // requestedPermissions comes from the manifest that Robolectric loads. The !! fails the
        // test outright if no permissions are declared.
        val declared = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toSet()
        val used = listOf(
            AndroidPermissions.BLUETOOTH, AndroidPermissions.BLUETOOTH_CONNECT, AndroidPermissions.CONTACTS,
            AndroidPermissions.CAMERA, AndroidPermissions.MICROPHONE, AndroidPermissions.STORAGE,
            AndroidPermissions.BACKGROUND_LOCATION, AndroidPermissions.LOCATION, AndroidPermissions.NETWORK,
            AndroidPermissions.SIP,
        ).flatten().map { it as String }
        // Comparing against an empty list makes a failure print exactly which names are missing
        // from the manifest.
        assertEquals(emptyList<String>(), used.filterNot { it in declared })
    }
}
