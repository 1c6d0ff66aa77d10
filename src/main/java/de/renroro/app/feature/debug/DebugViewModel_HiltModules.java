package de.renroro.app.feature.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DebugViewModel_HiltModules {
  private DebugViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds a map entry keyed by the class's fully qualified name.
     */
    @Binds
    @IntoMap
    @StringKey("de.renroro.app.feature.debug.DebugViewModel")
    public abstract ViewModel binds(DebugViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey above. Renaming or moving the class means updating
      // both literals.
      return "de.renroro.app.feature.debug.DebugViewModel";
    }
  }
}
