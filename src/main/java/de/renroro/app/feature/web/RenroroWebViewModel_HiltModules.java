package de.renroro.app.feature.web;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RenroroWebViewModel_HiltModules {
  private RenroroWebViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the view model's fully qualified class name. It must match the string KeyModule
     * adds to the set, so both bindings name one entry.
     */
    @Binds
    @IntoMap
    @StringKey("de.renroro.app.feature.web.RenroroWebViewModel")
    public abstract ViewModel binds(RenroroWebViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.renroro.app.feature.web.RenroroWebViewModel";
    }
  }
}
