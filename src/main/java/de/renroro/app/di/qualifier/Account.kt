/*
 * Declares a runtime-retained injection qualifier that separates bindings of one type.
 */
package de.renroro.app.di.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Account
