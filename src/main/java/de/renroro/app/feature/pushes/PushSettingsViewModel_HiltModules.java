package de.renroro.app.feature.pushes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PushSettingsViewModel_HiltModules {
  private PushSettingsViewModel_HiltModules() {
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
    @StringKey("de.renroro.app.feature.pushes.PushSettingsViewModel")
    public abstract ViewModel binds(PushSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey above exactly. Moving or renaming the class means changing both
      // literals.
      return "de.renroro.app.feature.pushes.PushSettingsViewModel";
    }
  }
}
