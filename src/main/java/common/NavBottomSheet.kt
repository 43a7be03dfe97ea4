package common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import appnavigation.AppNavController
import tech.ujin.core.navigation.jetpackCompose.state.BottomSheetEntry

/**
 * One sheet of the root sheet stack, over the whole screen: a scrim that closes the sheet when
 * tapped, and the sheet itself at the bottom, [BottomSheetEntry.fraction] of the screen tall (or as
 * tall as its content), drawing its screen object with the controller's sheet renderer. It slides
 * in and out with the MutableTransitionState that syncBottomSheets keeps for [id] in [sheetStates].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun NavBottomSheet(
    appNavController: AppNavController,
    sheet: BottomSheetEntry,
    id: String,
    sheetStates: LinkedHashMap<String, Any>,
) {
    val visible = sheetStates[id] as? MutableTransitionState<Boolean> ?: return
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val height = maxHeight
        AnimatedVisibility(visibleState = visible, enter = fadeIn(), exit = fadeOut()) {
            Box(
                Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { appNavController.closeBottomSheet(id) }
            )
        }
        AnimatedVisibility(
            visibleState = visible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it },
            exit = slideOutVertically { it },
        ) {
            val size = sheet.fraction?.let { Modifier.height(height * it) } ?: Modifier
            Surface(
                modifier = Modifier.fillMaxWidth().then(size),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            ) {
                appNavController.sheetContent(sheet.screen)
            }
        }
    }
}
