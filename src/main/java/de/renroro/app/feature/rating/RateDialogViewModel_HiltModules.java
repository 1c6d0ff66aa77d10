/*
 * Registers RateDialogViewModel with Hilt's view-model lookup in two halves: KeyModule adds its
 * class-name string to a key set in the activity-retained component, and BindsModule puts a map
 * entry under the same string in the view-model component, binding the class as a plain ViewModel.
 */
package de.renroro.app.feature.rating;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RateDialogViewModel_HiltModules {
  private RateDialogViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("de.renroro.app.feature.rating.RateDialogViewModel")
    public abstract ViewModel binds(RateDialogViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "de.renroro.app.feature.rating.RateDialogViewModel";
    }
  }
}
