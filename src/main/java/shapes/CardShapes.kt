package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The corners of the kit's cards. */
val MediumCardShape: Shape = RoundedCornerShape(12.dp)
