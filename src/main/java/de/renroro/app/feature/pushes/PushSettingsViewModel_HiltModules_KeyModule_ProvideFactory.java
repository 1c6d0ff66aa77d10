package de.renroro.app.feature.pushes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One shared, stateless instance is created lazily through the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() returns null, as @Provides results must
    // be non-null.
    return Preconditions.checkNotNullFromProvides(PushSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
