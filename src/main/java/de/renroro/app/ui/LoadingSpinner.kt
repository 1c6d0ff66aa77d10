/*
 * Shows an endlessly looping Lottie animation from a raw resource at a fixed default size, with a
 * preview wrapped in the app theme.
 */
package de.renroro.app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import de.renroro.app.R

import de.renroro.app.ui.theme.RenroroTheme

private const val DEFAULT_SIZE = 50

/**
 * A Composable that renders a simple spinner animation.
 */
@Composable
fun LoadingSpinner(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_loading))

    // Progress runs from 0 to 1 over and over once the composition has loaded; until then the
    // composition is null.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )

    // Progress is passed as a lambda so it is read at draw time, not on every recomposition.
    // Because size is chained after the caller's modifier, a size the caller sets takes precedence
    // over the default.
    LottieAnimation(
        composition,
        { progress },
        modifier = modifier.size(DEFAULT_SIZE.dp)
    )
}

@Composable
@Preview
fun LoadingSpinnerPreview() {
    RenroroTheme {
        LoadingSpinner()
    }
}
