package de.renroro.app.feature.rating;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RateDialogViewModel_HiltModules {
  private RateDialogViewModel_HiltModules() {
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
    @StringKey("de.renroro.app.feature.rating.RateDialogViewModel")
    public abstract ViewModel binds(RateDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.renroro.app.feature.rating.RateDialogViewModel";
    }
  }
}
