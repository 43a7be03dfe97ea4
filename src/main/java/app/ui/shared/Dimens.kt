package app.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/** A dimension resource in dp, read in composition. */
@Composable
@ReadOnlyComposable
fun getDimenDp(resId: Int): Dp = dimensionResource(resId)
