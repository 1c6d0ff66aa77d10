package de.renroro.app.feature.rating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The factory holds no state, so create always returns one shared instance. InstanceHolder delays
 * building it until first use.
 */
public final class RateDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RateDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails at once if the module method returns null.
    return Preconditions.checkNotNullFromProvides(RateDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RateDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RateDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
