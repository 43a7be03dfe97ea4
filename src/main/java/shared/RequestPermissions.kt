package shared

import androidx.compose.runtime.Composable
import common.permissionDialog

/**
 * Asks for [permissions] and tells [onResult] whether all were granted. [backgroundMessage] is
 * shown before the request when [grantPermissionsViaDialog] or [backgroundRequirePermissions];
 * [deniedMessage] after a refusal when [showDeniedDialog] or [grantPermissionsViaDialog].
 */
@Composable
fun RequestPermissions(
    permissions: List<*>,
    grantPermissionsViaDialog: Boolean = false,
    backgroundMessage: String? = null,
    backgroundRequirePermissions: Boolean = false,
    showDeniedDialog: Boolean = false,
    deniedMessage: String? = null,
    onResult: (Boolean) -> Unit,
) {
    permissionDialog(
        permissions = permissions,
        viewBeforePermission = (grantPermissionsViaDialog || backgroundRequirePermissions) && backgroundMessage != null,
        messageBeforePermission = backgroundMessage,
        viewAfterRejection = (showDeniedDialog || grantPermissionsViaDialog) && deniedMessage != null,
        messageAfterRejection = deniedMessage,
        onResult = { results -> onResult(results.values.all { it }) },
    )
}
