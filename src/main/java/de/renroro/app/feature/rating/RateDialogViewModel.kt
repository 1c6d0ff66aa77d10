/*
 * Lets the rating dialog pass the user's consent choice to the injected rating use case without
 * making the caller wait.
 */
package de.renroro.app.feature.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renroro.app.feature.rating.domain.ConsentType
import de.renroro.app.feature.rating.domain.IRatingUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

class RateDialogViewModel
@Inject
constructor(private val ratingUseCase: IRatingUseCase) : ViewModel() {

    fun applyConsent(consentType: ConsentType) {
        // The send runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch { ratingUseCase.sendUserConsent(consentType) }
    }
}
