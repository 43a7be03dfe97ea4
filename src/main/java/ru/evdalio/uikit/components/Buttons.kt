package ru.evdalio.uikit.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textMedium

/**
 * What a button can do right now. Only [DEFAULT] takes clicks; [LOADING] shows a spinner,
 * [SUCCESS] a tick for a moment, [DISABLED] greys the button out.
 */
enum class ButtonState {
    DEFAULT,
    LOADING,
    SUCCESS,
    DISABLED,
}

/** The action a round gate button stands for, with its icon. */
enum class ButtonType(@DrawableRes val icon: Int) {
    DEFAULT(android.R.drawable.ic_media_play),
    BUTTON_OPEN(android.R.drawable.ic_lock_idle_lock),
    BUTTON_DISABLED(android.R.drawable.ic_lock_lock),
}

/** How long the tick of [ButtonState.SUCCESS] stays before the caller is told. */
const val SUCCESS_STATE_DURATION_MILLIS = 1500L

/**
 * The full-width accent button. It takes clicks only while [state] is [ButtonState.DEFAULT],
 * [isLoading] is false and [enabled] is true; while loading it shows a spinner instead of [text].
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    state: ButtonState = ButtonState.DEFAULT,
    type: ButtonType = ButtonType.DEFAULT,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val shownState = when {
        isLoading -> ButtonState.LOADING
        !enabled -> ButtonState.DISABLED
        else -> state
    }
    val background = if (type == ButtonType.BUTTON_OPEN) AppTheme.colors.button.secondary else AppTheme.colors.button.primary
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = shownState == ButtonState.DEFAULT,
        shape = RoundedCornerShape(12.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = background,
            contentColor = AppTheme.colors.button.content,
            // A loading button keeps its colour, so only DISABLED looks switched off.
            disabledBackgroundColor = if (shownState == ButtonState.DISABLED) AppTheme.colors.background.disabled else background,
            disabledContentColor = if (shownState == ButtonState.DISABLED) AppTheme.colors.text.disabled else AppTheme.colors.button.content,
        ),
    ) {
        if (shownState == ButtonState.LOADING) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp).testTag(LOADER_TEST_TAG),
                color = LocalContentColor.current,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.textMedium,
            )
        }
    }
}

/** A borderless text button in [color]. */
@Composable
fun TextActionButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = AppTheme.colors.accent.primary,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, modifier = modifier.height(52.dp), enabled = enabled) {
        Text(
            text = text,
            color = if (enabled) color else AppTheme.colors.text.disabled,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.textMedium,
        )
    }
}

/**
 * The inside of a gate action button: a spinner while loading, a tick on success (after which
 * [onSuccessStateFinished] is called once), else the type's icon and [text].
 */
@Composable
fun ActionButtonContent(
    state: ButtonState,
    buttonType: ButtonType,
    text: String?,
    onClick: () -> Unit,
    onSuccessStateFinished: () -> Unit,
) {
    val onFinished by rememberUpdatedState(onSuccessStateFinished)
    when (state) {
        ButtonState.LOADING -> CircularProgressIndicator(
            modifier = Modifier.size(24.dp).testTag(LOADER_TEST_TAG),
            color = LocalContentColor.current,
            strokeWidth = 2.dp,
        )
        ButtonState.SUCCESS -> {
            Icon(
                painter = painterResource(android.R.drawable.checkbox_on_background),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            LaunchedEffect(Unit) {
                delay(SUCCESS_STATE_DURATION_MILLIS)
                onFinished()
            }
        }
        else -> Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            Icon(
                painter = painterResource(buttonType.icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            if (!text.isNullOrEmpty()) {
                Spacer(Modifier.width(8.dp))
                Text(text = text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.textMedium)
            }
        }
    }
}

/** Test tag of the kit's spinners. */
const val LOADER_TEST_TAG = "uikit_loader"
