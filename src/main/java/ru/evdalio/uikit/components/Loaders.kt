package ru.evdalio.uikit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.evdalio.uikit.theme.AppTheme

/** The kit's spinner, in the accent colour. */
@Composable
fun Loader(modifier: Modifier = Modifier, size: Dp = 24.dp, color: Color = AppTheme.colors.accent.primary) {
    CircularProgressIndicator(
        modifier = modifier.size(size).testTag(LOADER_TEST_TAG),
        color = color,
        strokeWidth = if (size > 32.dp) 3.dp else 2.dp,
    )
}

/** A dimmed layer over the whole screen with a spinner in the middle; it swallows taps. */
@Composable
fun FullScreenLoader(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { },
        contentAlignment = Alignment.Center,
    ) {
        Loader(size = 48.dp)
    }
}

/**
 * A spinner in a small window over the screen. Back and taps outside call [onDismiss], which is
 * where the caller cancels the work it waits for.
 */
@Composable
fun LoadingDialog(onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)) {
        Box(
            Modifier
                .background(AppTheme.colors.background.surface, RoundedCornerShape(16.dp))
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Loader(size = 48.dp)
        }
    }
}
