package de.renroro.app.feature.debug;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DebugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One shared instance is used, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() returns null, because a @Provides result
    // must be non-null.
    return Preconditions.checkNotNullFromProvides(DebugViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DebugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
