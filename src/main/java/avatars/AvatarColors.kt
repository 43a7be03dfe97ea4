package avatars

import androidx.compose.ui.graphics.Color

private val gradients = listOf(
    Color(0xFF7F7FD5) to Color(0xFF86A8E7),
    Color(0xFFF2994A) to Color(0xFFF2C94C),
    Color(0xFF11998E) to Color(0xFF38EF7D),
    Color(0xFFEB5757) to Color(0xFFF2994A),
    Color(0xFF2F80ED) to Color(0xFF56CCF2),
    Color(0xFF9B51E0) to Color(0xFFBB6BD9),
)

/** The avatar's gradient (start, end) for a user without a photo: always the same one for the same [id]. */
fun avatarGradientColors(id: String): Pair<Color, Color> = gradients[Math.floorMod(id.hashCode(), gradients.size)]
