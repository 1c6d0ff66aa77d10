/*
 * Holds the basket's item count as observable state, starting at zero; any count is stored as
 * given. A StateFlow drops equal values, so setting the same count again does not notify
 * collectors.
 */
package de.renroro.app.domain

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class BasketUseCase @Inject constructor() : IBasketUseCase {
    private val _basketItemCount = MutableStateFlow(0)
    override val basketItemCount: StateFlow<Int> = _basketItemCount.asStateFlow()

    override fun changeBasketItemCount(count: Int) {
        _basketItemCount.value = count
    }
}
