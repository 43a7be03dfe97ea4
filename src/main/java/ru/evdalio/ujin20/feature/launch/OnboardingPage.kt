/*
 * Draws one full-screen onboarding image and turns gestures into pager moves and into a pause flag
 * shared with the auto-advance. The image index is one ahead of the pager page, so state.pages
 * must hold more than page + 1 entries.
 */
package ru.evdalio.ujin20.feature.launch

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import launchstate.OnboardingState

/**
 * One onboarding page after the cover (pager page [page] shows image page + 1). A tap on the left
 * third goes back, elsewhere on; holding pauses the auto-advance.
 */
@Composable
fun OnboardingPage(
    page: Int,
    lastPage: Int,
    state: OnboardingState,
    screenWidthPx: Int,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    autoScrollPaused: MutableState<Boolean>,
) {
    // page + 1 skips the first image, the one the cover shows.
    AsyncImage(
        model = state.pages[page + 1],
        contentDescription = "",
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize().pointerInput(page) {
            // pointerInput is keyed on page, so detection restarts with the new page's value.
            // While the finger is down the flag stays true; tryAwaitRelease returns on release or
            // cancel, so the flag resets either way. A tap at x = 300 on a 1080-pixel screen is in
            // the left third, so on page 0 the target is -1, outside the range, and nothing moves.
            // The target must be below lastPage, so a tap never scrolls to lastPage itself.
            detectTapGestures(
                onPress = {
                    autoScrollPaused.value = true
                    tryAwaitRelease()
                    autoScrollPaused.value = false
                },
                onTap = { offset ->
                    val target = if (offset.x < screenWidthPx / 3f) page - 1 else page + 1
                    if (target in 0 until lastPage) coroutineScope.launch { pagerState.animateScrollToPage(target) }
                },
            )
        },
    )
}
