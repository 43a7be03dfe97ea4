/*
 * Draws a row of story-style progress bars and can time the current page so the caller can turn
 * it. One coroutine, keyed on the page and the flags, drives an Animatable, and each bar's fill is
 * read from that Animatable on every recomposition.
 */
package ru.evdalio.uikit.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme

/**
 * One bar per page, as in stories: pages before [currentPage] are full, pages after it empty. With
 * [autoScroll] the current bar fills over [durationMillis] (stopping while [isPaused] and going on
 * from where it stopped), then [onPageFinished] is called; the caller turns the page. Without
 * [animate] the current bar is drawn full at once.
 */
@Composable
fun PagerProgressIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    currentPage: Int,
    animate: Boolean = true,
    autoScroll: Boolean = false,
    durationMillis: Int = 5000,
    isPaused: Boolean = false,
    onPageFinished: () -> Unit = {},
) {
    // Read through updated state, so a new callback from the caller is used without restarting the
    // timer below.
    val onFinished by rememberUpdatedState(onPageFinished)
    // Keyed on currentPage, so each page gets a fresh value: empty when it will be timed with
    // animation, otherwise full at once.
    val progress = remember(currentPage) { Animatable(if (animate && autoScroll) 0f else 1f) }
    // Any change of these keys cancels the running timer. A cancelled animateTo leaves progress
    // where it stopped, which is what lets a pause resume.
    LaunchedEffect(currentPage, isPaused, autoScroll, animate) {
        if (!autoScroll || isPaused) return@LaunchedEffect
        if (animate) {
            // Only the unfilled share of the duration is run, at the same linear speed. For
            // example, with 5000 ms paused at 0.4 the bar resumes with 3000 ms.
            val left = ((1f - progress.value) * durationMillis).toInt()
            progress.animateTo(1f, tween(durationMillis = left, easing = LinearEasing))
        } else {
            // Nothing records how far this wait got, so after a pause the full duration starts
            // again.
            kotlinx.coroutines.delay(durationMillis.toLong())
        }
        // Reached only if the wait ran to its end; a page change or pause cancels the coroutine
        // first.
        onFinished()
    }
    Row(
        modifier
            .fillMaxWidth()
            .height(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Equal weights give every bar the same share of the row. With pageCount 0 nothing is
        // drawn.
        for (page in 0 until pageCount) {
            val fill = when {
                page < currentPage -> 1f
                page > currentPage -> 0f
                else -> progress.value
            }
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppTheme.colors.stroke.primary)
            ) {
                // The fill's width is a fraction of its track's width, and the fill is clipped by
                // the track's rounded corners.
                Box(
                    Modifier
                        .fillMaxWidth(fill)
                        .fillMaxHeight()
                        .background(AppTheme.colors.accent.primary)
                )
            }
        }
    }
}
