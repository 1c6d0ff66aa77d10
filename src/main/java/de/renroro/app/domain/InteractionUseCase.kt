/*
 * Gives haptic feedback through the injected system Vibrator by playing the predefined click
 * effect.
 */
package de.renroro.app.domain

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InteractionUseCase @Inject constructor(
    private val vibrator: Vibrator
) : IInteractionUseCase {
    override fun vibrate() {
        // Predefined effects need API 29 (Q); on older devices vibrate does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            vibrator.vibrate(
                VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            )
    }
}
