/*
 * Runs a permission request as a step machine kept in rememberSaveable, so the step and the answer
 * survive the activity being recreated. The launched effect picks the first step, the two dialogs
 * move it on when OK is pressed, and the launcher callback settles the answer. Step 4 is reached
 * only after onResult has been called.
 */
package common

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import ru.evdalio.uikit.components.AppAlertDialog

/**
 * Asks for [permissions]. Those already granted are answered at once, without dialogs. Otherwise,
 * when [viewBeforePermission], [messageBeforePermission] is shown first and the system request
 * follows its OK; when some are refused and [viewAfterRejection], [messageAfterRejection] is shown
 * before [onResult] gets the answer of each permission.
 */
@Composable
fun permissionDialog(
    permissions: List<*>,
    viewBeforePermission: Boolean = false,
    messageBeforePermission: String? = null,
    viewAfterRejection: Boolean = false,
    messageAfterRejection: String? = null,
    onResult: (Map<String, Boolean>) -> Unit,
) {
    val context = LocalContext.current
    // Each permission is named by its toString, so the list must hold the permission strings.
    val names = permissions.map { it.toString() }
    var step by rememberSaveable { mutableStateOf(0) } // 0 start, 1 before, 2 asking, 3 refused, 4 done
    var answer by rememberSaveable { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    // A name missing from the results counts as refused, because only a true result counts.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        answer = names.associateWith { results[it] == true }
        // If everything was granted, or no after-rejection dialog is wanted, the request finishes
        // at once.
        if (answer.values.all { it } || !viewAfterRejection) {
            step = 4
            onResult(answer)
        } else {
            step = 3
        }
    }
    // The Unit key runs this once each time the composable enters composition. The guard below
    // keeps a restored step, such as 2, from launching the request a second time.
    LaunchedEffect(Unit) {
        if (step != 0) return@LaunchedEffect
        // With one of two permissions already granted the check fails, and both names are
        // requested.
        if (names.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            step = 4
            onResult(names.associateWith { true })
        } else if (viewBeforePermission && messageBeforePermission != null) {
            step = 1
        } else {
            step = 2
            launcher.launch(names.toTypedArray())
        }
    }
    // Only steps 1 and 3 draw anything. Steps 0, 2 and 4 show nothing.
    when (step) {
        1 -> AppAlertDialog(
            title = "",
            text = messageBeforePermission.orEmpty(),
            onConfirm = {
                step = 2
                launcher.launch(names.toTypedArray())
            },
        )
        // OK passes on the saved answer, refusals included.
        3 -> AppAlertDialog(
            title = "",
            text = messageAfterRejection.orEmpty(),
            onConfirm = {
                step = 4
                onResult(answer)
            },
        )
    }
}
