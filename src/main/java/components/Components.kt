package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import common.ValuePair
import input.DefaultInputState
import input.InputState
import inputtypes.InputType
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.components.TextActionButton
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.sectionHeader
import ru.evdalio.uikit.theme.textRegular
import textfields.AppTextField

/** The corners of the kit's content cards. */
val RoundedCardShape: Shape = RoundedCornerShape(16.dp)

/** The style of a form field's title. */
fun titleTextStyle(typography: Typography): TextStyle = typography.textRegular

/** A section: [title] (with an optional [actionText] link at the end) above [content]. */
@Composable
fun TitledSection(
    modifier: Modifier,
    title: String,
    actionText: String? = null,
    onAction: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.text.title,
                style = MaterialTheme.typography.sectionHeader,
            )
            if (actionText != null && onAction != null) {
                TextActionButton(text = actionText, onClick = onAction)
            }
        }
        content()
    }
}

/** One row of a label ([ValuePair.value1]) and its value ([ValuePair.value2]) in two columns. */
@Composable
fun module_common_value2_norm(
    modifier: Modifier,
    pair: ValuePair,
    value1TextColor: Color,
    value2TextColor: Color,
) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(pair.value1, Modifier.weight(1f), color = value1TextColor, style = MaterialTheme.typography.textRegular)
        Text(
            pair.value2,
            Modifier.weight(1f),
            color = value2TextColor,
            style = MaterialTheme.typography.textRegular,
            textAlign = TextAlign.End,
        )
    }
}

/** A form field with its [title] above; [state] outlines it red as wrong. */
@Composable
fun InputField(
    title: String,
    hint: String,
    value: String,
    inputType: InputType,
    onValueChange: (String) -> Unit,
    state: InputState = DefaultInputState,
    modifier: Modifier = Modifier,
) {
    AppTextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        inputType = inputType,
        title = title,
        hint = hint.ifEmpty { null },
        isError = state.isError,
    )
}

/** The screens' plain toolbars. */
object ViewUtils {
    /** A centred [title], with a back arrow when [showBackButton]. */
    @Composable
    fun Toolbar(title: String, showBackButton: Boolean, onBackClick: () -> Unit) {
        if (showBackButton) {
            ScreenToolbar(title, onBackClick)
        } else {
            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.sectionHeader)
            }
        }
    }
}

/** What a screen shows while its data loads. */
object LoadingViews {
    /** A spinner in the middle of the free space. */
    @Composable
    fun Text() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Loader(size = 48.dp)
        }
    }
}
