package indicators

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evdalio.uikit.components.PagerProgressIndicator

/**
 * The progress bars under a banner carousel: the kit's [PagerProgressIndicator] with the
 * carousel's names. A looped carousel keeps turning after its last page, so [onProgressFinished]
 * is called there too; an unlooped one stops on its last page.
 */
@Composable
fun BannersPagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    currentPage: Int,
    isAutoScroll: Boolean,
    isLooped: Boolean,
    isPaused: Boolean,
    onProgressFinished: () -> Unit,
    isVertical: Boolean = false,
    durationMillis: Int = 5000,
) {
    PagerProgressIndicator(
        modifier = modifier,
        pageCount = pageCount,
        currentPage = currentPage,
        animate = true,
        autoScroll = isAutoScroll && (isLooped || currentPage < pageCount - 1),
        durationMillis = durationMillis,
        isPaused = isPaused,
        onPageFinished = onProgressFinished,
    )
}
