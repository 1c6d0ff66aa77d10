package de.renroro.app.ui.extensions

import android.view.HapticFeedbackConstants
import android.view.View

/** A light haptic tick on this view. */
fun View.vibrate() = performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

/** A strong haptic pulse on this view. */
fun View.vibrateStrong() = performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
