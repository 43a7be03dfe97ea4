package tech.ujin.core.navigation.jetpackCompose.state

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The look of the bottom navigation bar. */
data class BottomNavConfiguration(val backgroundColor: Color, val elevation: Dp)
