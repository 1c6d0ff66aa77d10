/*
 * Supplies InteractionUseCase objects to Dagger, each built around an Android Vibrator that the
 * stored provider supplies when get() runs.
 */
package de.renroro.app.domain;

import android.os.Vibrator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractionUseCase_Factory implements Factory<InteractionUseCase> {
  private final Provider<Vibrator> vibratorProvider;

  public InteractionUseCase_Factory(Provider<Vibrator> vibratorProvider) {
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public InteractionUseCase get() {
    // The provider is asked for the vibrator on every get(), not when the factory is constructed.
    return newInstance(vibratorProvider.get());
  }

  public static InteractionUseCase_Factory create(Provider<Vibrator> vibratorProvider) {
    return new InteractionUseCase_Factory(vibratorProvider);
  }

  public static InteractionUseCase newInstance(Vibrator vibrator) {
    return new InteractionUseCase(vibrator);
  }
}
