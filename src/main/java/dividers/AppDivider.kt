package dividers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's thin divider line (a list divider in the divider colour). */
@Composable
fun AppDivider(modifier: Modifier = Modifier) = ListDivider(modifier)
