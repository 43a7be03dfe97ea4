package ui

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** The resources of the composition's context; read again when the configuration changes. */
@Composable
@ReadOnlyComposable
fun currentResources(): Resources {
    LocalConfiguration.current
    return LocalContext.current.resources
}
