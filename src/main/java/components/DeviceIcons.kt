package components

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The space around an icon inside its round background. */
data class IconPaddingState(val size: Dp)

/** Where an icon's picture comes from. */
sealed class DeviceIcon {
    abstract val tintColor: Color
}

/** A drawable of the app. */
data class DeviceIconResource(@DrawableRes val resId: Int, override val tintColor: Color) : DeviceIcon()

/** A drawable looked up by its resource [name]; [fallbackResId] when there is none by that name. */
data class DeviceIconNamed(val name: String, override val tintColor: Color, @DrawableRes val fallbackResId: Int?) : DeviceIcon() {
    @SuppressLint("DiscouragedApi")
    fun resId(context: Context): Int? =
        context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 } ?: fallbackResId
}

/** A tinted icon on a round [backgroundColor], with [padding] around it. */
data class DeviceIconModel(val padding: IconPaddingState, val icon: DeviceIcon, val backgroundColor: Color)
