/*
 * Hands the push use case's device token flow unchanged to the debug screen.
 */
package de.renroro.app.feature.debug

import androidx.lifecycle.ViewModel
import de.renroro.app.domain.PushUseCase
import javax.inject.Inject

class DebugViewModel @Inject constructor(pushUseCase: PushUseCase) : ViewModel() {
  val deviceToken = pushUseCase.deviceToken
}
