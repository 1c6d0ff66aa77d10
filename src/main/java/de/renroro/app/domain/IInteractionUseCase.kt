/*
 * Contract for giving the user physical feedback by vibrating.
 */
package de.renroro.app.domain

interface IInteractionUseCase {
    fun vibrate()
}
