package app.booking.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.stringResource

/** A string resource with its format arguments filled in, read in composition. */
@Composable
@ReadOnlyComposable
fun formatStringResource(id: Int, params: Array<out Any>): String = stringResource(id, *params)
