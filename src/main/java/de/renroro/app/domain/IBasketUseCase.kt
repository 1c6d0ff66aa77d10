/*
 * Contract for setting and observing the basket's item count.
 */
package de.renroro.app.domain

import kotlinx.coroutines.flow.StateFlow

interface IBasketUseCase {
    fun changeBasketItemCount(count: Int)

    val basketItemCount: StateFlow<Int>
}
